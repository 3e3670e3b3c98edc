/*
 * Binds one CubeLayoutInfo item at a given index onto a fixed CubeView target. The owning
 * CubeContext is supplied separately through setOwner.
 */
package brimevex;

import app.cube.CubeContext;
import app.cube.CubeView;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

public abstract class BrimeVexPresenter<T extends CubeView> {
    private T target;
    private CubeContext owner;
    public BrimeVexPresenter(T target) {
        this.target = target;
    }

    public CubeContext getOwner() {
        return owner;
    }

    public void setOwner(CubeContext owner) {
        this.owner = owner;
    }

    public abstract void bindLayout(CubeLayoutInfo brimeVex, int index);

    /**
     * Needs setOwner to have been called first; with no owner this throws a NullPointerException.
     */
    public String getOwnerTitle(){
        return owner.getCubeId();
    }

    public T getTarget() {
        return target;
    }

    /**
     * Hook run on recycling; subclasses override it to release what bindLayout set up.
     */
    public void onRecycle() {
    }
}
