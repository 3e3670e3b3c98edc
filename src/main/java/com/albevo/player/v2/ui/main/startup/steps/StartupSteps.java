/*
 * Final class with no members; holds no startup logic.
 */
package com.albevo.player.v2.ui.main.startup.steps;

public final class StartupSteps {

}
