package com.selvirel.lrdj.beans.releasedynamical;

//      desc:发布动态
public class ReleaseDynamicalReqBean {

}
