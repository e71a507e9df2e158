/*
 * Fetches the contact list through ContactsModel, turns each returned item into a ContactsInfo,
 * sorts the result by pinyin and gives it to the view. getContacts starts the request, and every
 * model callback ends in exactly one call to getContactsSuccess or getContactsFailed. The
 * contactsList field is rebuilt on each success and then replaced by createData with its sorted
 * form.
 */
package com.selvirel.lrdj.presenter.contacts;

import android.content.Context;

import com.selvirel.lrdj.beans.contacts.ContactsItemBean;
import com.selvirel.lrdj.beans.contacts.ContactsResBean;
import com.selvirel.lrdj.lib.view.listsideBar.ContactsInfo;
import com.selvirel.lrdj.lib.view.listsideBar.PinyinComparator;
import com.selvirel.lrdj.model.contacts.ContactsModel;
import com.selvirel.lrdj.model.contacts.ContactsModelImpl;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.tabs.ContactsImpl;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 通讯录Presenter
 *
 */
public class ContactsPresenter extends BasePresenter implements
        ContactsPressenterImpl {

    private ContactsImpl contacts = null;
    private ContactsModelImpl contactModel=null;
    private Context context;
    private List<ContactsInfo> contactsList=null;

    public ContactsPresenter(Context context,ContactsImpl contacts) {
        this.context=context;
        this.contacts = contacts;
        contactModel=new ContactsModel(this.context);
    }

    @Override
    public synchronized void getContacts(RequestParams httpParams) {
        contactModel.getContacts(httpParams,new PresenterImpl() {

            @Override
            public void onSuccess(Object object) {
                // A fresh list per response keeps entries from an earlier call out of this one.
                contactsList=new ArrayList<>();

                ContactsResBean contactsResBean=(ContactsResBean)object;

                List<ContactsItemBean> list=contactsResBean.getInfo();

                if(list!=null && list.size()>0){
                    for (int i = 0; i < list.size(); i++) {
                        ContactsInfo contactsInfo=new ContactsInfo();
                        // The id is the item's index in server order, set before sorting; for
                        // three items the ids 0, 1, 2 may appear as 2, 0, 1 after the sort.
                        contactsInfo.setId(i);

                        contactsInfo.setUserId(list.get(i).getUserId());
                        contactsInfo.setChildId(list.get(i).getChildId());
                        contactsInfo.setZh_name(list.get(i).getChildName());
                        // The pinyin name must be non-null and non-empty or this line throws; for
                        // example "zhang" gives the first letter "Z".
                        contactsInfo.setFirstLetter(list.get(i).getPinyinName().substring(0,1).toUpperCase());
                        contactsInfo.setEn_name(list.get(i).getPinyinName());
                        contactsInfo.setImgUrl(list.get(i).getFilePath());
                        contactsInfo.setIsMajor(list.get(i).getIsMajor());
                        contactsInfo.setParentType(list.get(i).getParentType());
                        contactsInfo.setPhone(list.get(i).getPhone());
                        contactsList.add(contactsInfo);
                    }

                    // sorts contactsList in place by pinyin
                    createData();
                    contacts.getContactsSuccess(contactsList);
                }else{
                    // A null or empty info list is reported as a failure with code -1 and a fixed
                    // message, never as an empty success.
                    contacts.getContactsFailed("-1", "无数据");
                }
            }

            @Override
            public void onHttpFailure(String httpMessage) {
                // Transport failures are reported with an empty error code and the HTTP message.
                contacts.getContactsFailed("", httpMessage);
            }

            @Override
            public void onBusinessFailed(String errorCode, String errorMessage) {
                contacts.getContactsFailed(errorCode, errorMessage);
            }

        });

    }

    /**
     * Copies contactsList into an array, sorts that array with PinyinComparator and stores
     * Arrays.asList of it back in contactsList; a null or empty list is returned as is.
     */
    private List<ContactsInfo> createData() {

        if(contactsList==null || contactsList.size()==0){
            return contactsList;
        }

        ContactsInfo[] countryInfoListTemp = new ContactsInfo[contactsList
                .size()];
        for (int i = 0; i < contactsList.size(); i++) {
            countryInfoListTemp[i] = contactsList.get(i);
        }

        Arrays.sort(countryInfoListTemp, new PinyinComparator());
        // The stored list is fixed-size, so a later add or remove on it throws
        // UnsupportedOperationException.
        contactsList = Arrays.asList(countryInfoListTemp);
        return contactsList;
    }

}
