package com.albevo.player.v2.ui.main.startup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;
import androidx.work.WorkManager;

import java.util.Collections;
import java.util.List;

/**
 * Starts on demand what would otherwise start with a content provider: WorkManager, with the
 * configuration the application provides.
 */
public class LazyProviderInitializer implements Initializer<WorkManager> {

    @NonNull
    @Override
    public WorkManager create(@NonNull Context context) {
        return WorkManager.getInstance(context);
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
