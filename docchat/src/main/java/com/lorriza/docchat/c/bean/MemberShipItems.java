/*
 * Wraps a List of MembershipValsBean entries, each a read-only float benefitVal and cost plus a
 * boolean isNew; the list is declared as List, not ArrayList like the other beans.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;
import java.util.List;

public class MemberShipItems implements Serializable {
    private List<MembershipValsBean> membershipVals;

    public List<MembershipValsBean> getMembershipVals() {
        return membershipVals;
    }


    public static class MembershipValsBean implements Serializable {
        private float benefitVal;
        private float cost;
        private boolean isNew;

        public float getBenefitVal() {
            return benefitVal;
        }

        public float getCost() {
            return cost;
        }

        public boolean isNew() {
            return isNew;
        }
    }
}
