/*
 * Singleton function object that supplies PublishConfig values when invoked.
 */
package com.albevo.player.v2.utils.publish

object PublishTaskFactory : () -> PublishConfig {

    /**
     * Each call builds a new default PublishConfig instance.
     */
    override fun invoke(): PublishConfig = PublishConfig()
}
