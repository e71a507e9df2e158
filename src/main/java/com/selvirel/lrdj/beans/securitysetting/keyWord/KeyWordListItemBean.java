/*
 * Serializable list item that pairs a keyword's text with its id; both strings stay null until
 * set.
 */
package com.selvirel.lrdj.beans.securitysetting.keyWord;

import java.io.Serializable;

/**
 * 描述： 屏蔽词列表Item
 */
public class KeyWordListItemBean implements Serializable{
    private String keyWord;
    private String wordId;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getWordId() {
        return wordId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }
}
