/*
 * Gson target for the config reply, which holds one list of per-app entries.
 */
package com.dormetec.armnalfsngraf.AdsModel;

import java.util.List;

public class ServerMainModel {

    /**
     * Null when the JSON has no such key.
     */
    private List<VideoApplicationServer> videoApplicationServer;

    public List<VideoApplicationServer> getVideoApplicationServer() {
        return videoApplicationServer;
    }
}
