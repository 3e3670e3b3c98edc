/*
 * Name and link of one agreement, the value type AgreementManager parses from each keyed JSON
 * entry.
 */
package com.albevo.player.v2.common.manager.agreement;

public class AgreementModel {
    private String name;
    private String link;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
