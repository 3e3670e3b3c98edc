/*
 * Tip view that inflates view_error_upload_tip into itself and shows a settable title; the two
 * shorter constructors chain to the three-argument one, which does the inflation.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albevo.fm.R;

public class ErrorUploadTipView extends RelativeLayout {

	private Context context;
	private TextView titleView;

	public ErrorUploadTipView(Context context) {
		this(context,null);
	}

	public ErrorUploadTipView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ErrorUploadTipView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context=context;
		initView();
	}
	private void initView(){
		LayoutInflater.from(context).inflate(R.layout.view_error_upload_tip,this);
		titleView=findViewById(R.id.musicTitle);
	}

	public void setTitle(String title){
		// findViewById returns null if the layout has no musicTitle view, in which case the title
		// is silently ignored.
		if(null!=titleView){
			titleView.setText(title);
		}
	}

}
