/*
 * Groups PlanDetailCustomListItem lists into five named week slots, each with its own getter and
 * setter and no link between them. The class is Serializable, so an instance serializes only if
 * the lists it holds and their items are serializable too.
 */
package com.selvirel.lrdj.beans.plan.plandetail;

import java.io.Serializable;
import java.util.List;

public class WeekListBean implements Serializable {
    /**
     * Slots are filled independently; nothing moves items between weeks or checks for an item that
     * appears in more than one slot, and an unset slot reads back as null.
     */
    private List<PlanDetailCustomListItem> weekOne;
    private List<PlanDetailCustomListItem> weekTwo;
    private List<PlanDetailCustomListItem> weekThree;
    private List<PlanDetailCustomListItem> weekFour;
    private List<PlanDetailCustomListItem> weekFive;

    public List<PlanDetailCustomListItem> getWeekOne() {
        return weekOne;
    }

    public void setWeekOne(List<PlanDetailCustomListItem> weekOne) {
        this.weekOne = weekOne;
    }

    public List<PlanDetailCustomListItem> getWeekTwo() {
        return weekTwo;
    }

    public void setWeekTwo(List<PlanDetailCustomListItem> weekTwo) {
        this.weekTwo = weekTwo;
    }

    public List<PlanDetailCustomListItem> getWeekThree() {
        return weekThree;
    }

    public void setWeekThree(List<PlanDetailCustomListItem> weekThree) {
        this.weekThree = weekThree;
    }

    public List<PlanDetailCustomListItem> getWeekFour() {
        return weekFour;
    }

    public void setWeekFour(List<PlanDetailCustomListItem> weekFour) {
        this.weekFour = weekFour;
    }

    public List<PlanDetailCustomListItem> getWeekFive() {
        return weekFive;
    }

    public void setWeekFive(List<PlanDetailCustomListItem> weekFive) {
        this.weekFive = weekFive;
    }
}
