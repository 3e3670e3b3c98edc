/*
 * Handles double and single taps for a PhotoViewAttacher. A double tap zooms around the touch
 * point in a cycle: below medium to medium, from medium to maximum, and otherwise back to minimum.
 * A confirmed single tap reports photo-relative coordinates or an outside tap, and then view
 * coordinates.
 */
package uk.co.senab.photoview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class AttacherDoubleTapListener implements GestureDetector.OnDoubleTapListener {

	private PhotoViewAttacher attacher;

	public AttacherDoubleTapListener(PhotoViewAttacher attacher) {
		setAttacher(attacher);
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if (null == attacher) return false;
		try {
			float scale = attacher.getScale();
			float x = e.getX();
			float y = e.getY();

			// With scales of 1, 1.75 and 3, a tap at scale 1.2 zooms to 1.75, a tap at 2 zooms to
			// 3, and a tap at 3 returns to 1.
			if (scale < attacher.getMediumScale()) {
				attacher.zoomToPoint(attacher.getMediumScale(), x, y, true);
			} else if (scale >= attacher.getMediumScale()
					&& scale < attacher.getMaximumScale()) {
				attacher.zoomToPoint(attacher.getMaximumScale(), x, y, true);
			} else {
				// An ArrayIndexOutOfBoundsException thrown during the zoom is swallowed, and the
				// tap still counts as handled.
				attacher.zoomToPoint(attacher.getMinimumScale(), x, y, true);
			}
		} catch (ArrayIndexOutOfBoundsException e2) {
		}
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (null == attacher) return false;
		ImageView imageView = attacher.getImageView();
		
		if (null != attacher.getPhotoTapListener()) {
			final RectF displayRect = attacher.getDisplayRect();
			
			if (null != displayRect) {
				final float x = e.getX(), y = e.getY();
				
				if (displayRect.contains(x, y)) {
					
					// Coordinates are fractions of the displayed image, so a tap at its centre
					// gives 0.5 and 0.5.
					float xResult = (x - displayRect.left)
							/ displayRect.width();
					float yResult = (y - displayRect.top)
							/ displayRect.height();
					
					attacher.getPhotoTapListener().onPhotoTap(imageView, xResult, yResult);
					// A tap inside the photo consumes the event and skips the view tap listener.
					// An outside tap falls through to that listener.
					return true;	
				} else {
					attacher.getPhotoTapListener().onOutsidePhotoTap();
				}
			}
		} 
		if (null != attacher.getOnViewTapListener()) {
			attacher.getOnViewTapListener().onViewTap(imageView, e.getX(), e.getY());
		}
		
		return false;
	}
	
	public void setAttacher(PhotoViewAttacher attacher) {
		this.attacher = attacher;
	}
}
