package com.albevo.player.ui.core;

/** The same MVP dialog base as {@link BaseDialogFragment}, under the name some dialogs use. */
public class BaseDialogFragment3 extends BaseDialogFragment {
}
