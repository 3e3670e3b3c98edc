package app.config4;

import com.albevo.player.base.manager.ab.AbSwitchManager;

/**
 * The experiment checks of the works/publish screens, read from the server's A/B switches
 * (the switch keys are named after the checks).
 */
public final class ExperimentConfig {

    public static final ExperimentConfig INSTANCE = new ExperimentConfig();
    public static final ExperimentConfig Companion = INSTANCE;

    private ExperimentConfig() {
    }

    public boolean isEnabled() {
        return AbSwitchManager.getInstance().isSwitchOn("experiment_enabled");
    }

    public boolean isPublishEnabled() {
        return AbSwitchManager.getInstance().isSwitchOn("experiment_publish_enabled");
    }

    public boolean isQualityWorkEnabled() {
        return AbSwitchManager.getInstance().isSwitchOn("experiment_quality_work_enabled");
    }
}
