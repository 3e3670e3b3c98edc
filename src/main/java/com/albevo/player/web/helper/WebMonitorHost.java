/*
 * Lets a web screen accept the listener that attachMonitorView registers.
 */
package com.albevo.player.web.helper;

public interface WebMonitorHost {

	/**
	 * @param webListener url改变
	 */
	void registerMonitorListener(MonitorUrlUtils.MonitorWebListener webListener);

}
