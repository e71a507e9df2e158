/*
 * Callback the adapter invokes when a child's association link is tapped.
 */
package com.selvirel.lrdj.view.prefectdata.parents;

import com.selvirel.lrdj.beans.register.parents.addchildname.ChildNameItemBean;

public interface ChildAssociationViewImpI {

    public void onChildAssociation(ChildNameItemBean childNameItemBean);
}
