/*
 * Holds the id, title, extra text and listener for a cube entry. clone gives a shallow copy that
 * shares the same listener object. If cloning throws, the original instance is returned instead.
 */
package app.cube;

import android.util.Log;

import com.cmcm.cmgame.utils.l0_2;

public class CubeContext implements Cloneable{
    /**
     * Set only by the constructor, because no setter exists.
     */
    private  String cubeId;
    /**
     * Title and extra default to empty strings, so they are non-null until a caller sets null.
     */
    private String title = "";
    private String extra = "";

    private l0_2 listener = null;

    public CubeContext(String cubeId) {
        this.cubeId = cubeId;

    }

    @Override
    public CubeContext clone() {
        CubeContext copy = null;
        try {
            // Object.clone already copies every field shallowly, so the copy shares the listener
            // and strings with the original.
            copy = (CubeContext) super.clone();
            copy.listener = listener;

        } catch (Exception e) {
            Log.e("CubeContext", "context clone", e);
            // On failure the caller receives this same object, so changes to the "copy" also
            // change the original.
            copy = this;
        }
        return copy;
    }

    public l0_2 getListener() {
        return listener;
    }


    public void setListener(l0_2 listener) {
        this.listener = listener;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }



    public String getCubeId() {
        return cubeId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
