package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class MemberShipItems implements Serializable {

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
