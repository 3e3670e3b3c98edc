/*
 * Carries the status string copied from the SMS code responses in LoginServiceImpl.
 */
package com.albevo.player.mine.login.business.model;

public class StatusModel {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
