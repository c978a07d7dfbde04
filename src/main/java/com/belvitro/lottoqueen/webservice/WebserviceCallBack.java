/*
 * Receives the parsed reply of a WS_Manager call as a plain Object.
 */
package com.belvitro.lottoqueen.webservice;

public interface WebserviceCallBack {
    void onResponse(Object obj);
}
