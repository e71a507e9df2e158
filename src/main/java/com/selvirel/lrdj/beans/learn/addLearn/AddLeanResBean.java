/*
 * Adds no members to ResponseBean; the add-learn response gets its own type while inheriting
 * everything else.
 */
package com.selvirel.lrdj.beans.learn.addLearn;

import com.selvirel.lrdj.beans.ResponseBean;

public class AddLeanResBean extends ResponseBean {
}
