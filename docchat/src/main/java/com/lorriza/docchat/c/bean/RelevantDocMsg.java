/*
 * Serves only as the outer type for the static nested More, which holds read-only hint, link,
 * title and url strings plus a broker flag.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class RelevantDocMsg implements Serializable {

    public static class More implements Serializable {
        private String hint;
        private String hintLink;
        private String title;
        private String url;
        /**
         * A primitive boolean, so it reads false when never assigned.
         */
        private boolean broker;

        public String getHint() {
            return hint;
        }

        public String getHintLink() {
            return hintLink;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public boolean isBroker() {
            return broker;
        }
    }
}
