/*
 * Subclasses WXCallbackActivity unchanged and adds no members of its own.
 */
package com.albevo.fm.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
