package uk.co.senab.photoview;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * The interface that View implements if they want to support zoom and pan
 * operations via an {@link PhotoViewAttacher}.
 */
public interface IPhotoView {

    float DEFAULT_MAX_SCALE = 3.0f;
    float DEFAULT_MID_SCALE = 1.75f;
    float DEFAULT_MIN_SCALE = 1.0f;
    int DEFAULT_ZOOM_DURATION = 200;

    /**
     * @return the current attacher instance
     */
    IPhotoView getAttacher();

    /**
     * @return the current scale type in use by the attacher
     */
    ImageView.ScaleType getScaleType();
    
    /**
     * Sets the rotation angle of the View that this PhotoView is attached to
     *
     * @param rotationDegree - Angle in Degrees
     */
    void setRotationTo(float rotationDegree);

    /**
     * Sets the rotation angle of the View that this PhotoView is attached to
     * rotated from it's original angle
     *
     * @param rotationDegree - Angle in Degrees
     */
    void setRotationBy(float rotationDegree);

    /**
     * @return true iff zooming can be performed on this view
     */
    boolean isZoomable();

    /**
     * Zooms to the specified scale, around the focal point given.
     *
     * @param scale        - Scale to zoom to
     * @param focalX       - X Focus Point
     * @param focalY       - Y Focus Point
     * @param animate      - Animate the zoom process
     */
    void zoomToPoint(float scale, float focalX, float focalY, boolean animate);

    /**
     * Allows you to enable/disable the zoom functionality on the ImageView.
     *
     * @param zoomable - Whether the zoom functionality is enabled.
     */
    void setZoomable(boolean zoomable);

    /**
     * Gets the rectangle in which the image is displayed.
     *
     * @return RectF - The display rectangle
     */
    RectF getDisplayRect();

    /**
     * Sets the Minimum level to which the user can zoom out.
     *
     * @param minScale - Minimum Scale
     */
    void setMinimumScale(float minScale);

    /**
     * Gets the Minimum level to which the user can zoom out.
     *
     * @return - Minimum Scale
     */
    float getMinimumScale();

    /**
     * Sets the Maximum level to which the user can zoom in.
     *
     * @param maxScale - Maximum Scale
     */
    void setMaximumScale(float maxScale);

    /**
     * Gets the Maximum level to which the user can zoom in.
     *
     * @return - Maximum Scale
     */
    float getMaximumScale();


    /**
     * Sets the Medium level to which the user can zoom or default zoom.
     *
     * @param  mediumScale - Medium Scale
     */
    void setMediumScale(float mediumScale);

    /**
     * Gets the Medium level to which the user can zoom or default zoom.
     *
     * @return  - Medium Scale
     */
    float getMediumScale();

    /**
     * Gets the current scale level of the PhotoView.
     *
     * @return - Scale between MinimumScale and MaximumScale
     */
    float getScale();

    /**
     * Sets the current scale.
     *
     * @param scaleLevel - the scale to set
     */
    void setScale(float scaleLevel);

    /**
     * Sets the scale around the given focal point.
     *
     * @param scaleLevel - the level of scale to set
     * @param focalX - the focal point to zoom towards
     * @param focalY - the focal point to zoom towards
     */
    void setScaleAndFocus(float scaleLevel, float focalX, float focalY);
    
    /**
     * Sets the ScaleType used to set the initial Scale and Center.
     *
     * @param scaleType - The Scaling Type
     */
    void setScaleType(ImageView.ScaleType scaleType);

    /**
     * Sets the display matrix.
     *
     * @param matrix - the matrix to set
     * @return true if the matrix was applied
     */
    boolean setDisplayMatrix(Matrix matrix);

    void setBaseMatrix(Matrix matrix);
    
    /**
     * Allows you to enable/disable the parent intercepting touch events at the edges.
     *
     * @param allow - Whether to allow it or not.
     */
    void setAllowParentInterceptOnEdge(boolean allow);

    /**
     * Register a callback to be invoked when the Photo displayed by this view is long-pressed.
     *
     * @param listener - Listener to be registered.
     */
    void setOnLongClickListener(View.OnLongClickListener listener);

    /**
     * Zooms to the given scale.
     *
     * @param scale   - Scale to zoom to
     * @param animate - Animate the zoom process
     */
    void zoomTo(float scale, boolean animate);

    /**
     * Get the display bitmap currently used by the ImageView.
     *
     * @return current bitmap being displayed
     */
    Bitmap getImageBitmap();

    /**
     * Register a callback to be invoked when the Photo displayed by this photoView is scaled.
     *
     * @param listener - Listener to be registered.
     */
    void setOnScaleChangeListener(PhotoViewAttacher.OnScaleChangeListener listener);

    /**
     * Register a callback to be invoked when the displayed matrix for the
     * Photo displayed by this View has changed.
     *
     * @param listener - Listener to be registered.
     */
    void setOnMatrixChangeListener(PhotoViewAttacher.OnMatrixChangedListener listener);

    /**
     * Register a callback to be invoked when the Photo displayed by this View is tapped with a
     * single tap.
     *
     * @param listener - Listener to be registered.
     */
    void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener);

    /**
     * Register a callback to be invoked when the View is tapped with a single
     * tap.
     *
     * @param listener - Listener to be registered.
     */
    void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener);

    /**
     * @return The current OnViewTapListener.
     */
    PhotoViewAttacher.OnViewTapListener getOnViewTapListener();

    /**
     * Register a callback to be invoked when a fling happens on the PhotoView
     *
     * @param listener the listener to be used
     */
    void setOnSingleFlingListener(PhotoViewAttacher.OnSingleFlingListener listener);

    /**
     * Sets the listener for double-tap events.
     *
     * @param onDoubleTapListener the listener to be used
     */
    void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener onDoubleTapListener);

    void setOnRotateListener(PhotoViewAttacher.OnRotateListener onRotateListener);

    /**
     * Set the length of time for the attacher zoom transition to take.
     *
     * @param milliseconds The length the animation should take, in milliseconds.
     */
    void setZoomTransitionDuration(int milliseconds);
}
