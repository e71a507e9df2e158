/*
 * Contract for fetching replies from a list of ids plus extra string parameters.
 */
package com.selvirel.lrdj.presenter.replaymessage;

import java.util.List;
import java.util.Map;

/**
 * Presenter层：获取回复列表I
 */
public interface RePlayMessagePresenterImpI {

    public void getRePlayMessageP(List<String> ids, Map<String,String> map);

}
