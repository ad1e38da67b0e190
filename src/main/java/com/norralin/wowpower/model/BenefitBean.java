/*
 * Holds a list of benefit rules, each with a rate, an asset range from begin to end, a cap and an
 * integer type, all kept as strings except the type.
 */
package com.norralin.wowpower.model;

import java.util.List;

public class BenefitBean {

    /**
     * Exposed through getBenefits and setBenefits; the field itself is named data.
     */
    private List<Benefit> data;

    /**
     * A non-static inner class, so code that creates it with new needs an enclosing BenefitBean
     * instance.
     */
    public class Benefit {
        private String benefit;// 收益比例
        private String assetBegin;// 规则起始资产
        private String assetEnd;// 规则结束资产
        private String maxbenefit;// 最高金额限制
        /**
         * Stored as an int here, whereas SignRewardInstructionBean keeps the same set of fields
         * with type as a String.
         */
        private int type;

        public String getBenefit() {
            return benefit;
        }

        public void setBenefit(String benefit) {
            this.benefit = benefit;
        }

        public String getAssetBegin() {
            return assetBegin;
        }

        public void setAssetBegin(String assetBegin) {
            this.assetBegin = assetBegin;
        }

        public String getAssetEnd() {
            return assetEnd;
        }

        public void setAssetEnd(String assetEnd) {
            this.assetEnd = assetEnd;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getMaxbenefit() {
            return maxbenefit;
        }

        public void setMaxbenefit(String maxbenefit) {
            this.maxbenefit = maxbenefit;
        }
    }

    public List<Benefit> getBenefits() {
        return data;
    }

    public void setBenefits(List<Benefit> data) {
        this.data = data;
    }

}
