/*
 * Callbacks the prize presenter makes on its view: the prize list on success, or a status code and
 * error.
 */
package com.selvirel.lrdj.view.prize;

import com.selvirel.lrdj.beans.prize.PrizeItem;
import com.selvirel.lrdj.view.BaseViewImpl;

import java.util.List;

public interface PrizeViewImpl extends BaseViewImpl {
    public void onSuccess(List<PrizeItem> prizeList);

    public void onFailed(String _statusCode, String _error);
}
