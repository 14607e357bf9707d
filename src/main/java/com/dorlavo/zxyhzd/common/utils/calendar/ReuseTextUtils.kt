/*
 * Converts a repeat setting between its display label and its enum-constant name, in both
 * directions, through the nested REUSE_ENUM whose value holds the label. Both conversions are
 * plain if/else chains, and any input that matches nothing falls back to ONE. The string constants
 * repeat the enum names and serve as the keys for the name-to-label direction.
 */
package com.dorlavo.zxyhzd.common.utils.calendar

class ReuseTextUtils{

    companion object{

        /**
         * 把枚举类的vaule转为枚举类的key
         */
        fun conversionReuseTextToValue( reuseText:String):String{
            // The empty start value is always overwritten by one of the branches below, so the
            // function never returns an empty string.
            var reuseValue=""
            if(reuseText==REUSE_ENUM.ONE.value){
                reuseValue= REUSE_ENUM.ONE.name
            }else if(reuseText==REUSE_ENUM.DAY.value){
                reuseValue= REUSE_ENUM.DAY.name
            }else if(reuseText==REUSE_ENUM.WORK_WEEK.value){
                reuseValue= REUSE_ENUM.WORK_WEEK.name
            }else if(reuseText==REUSE_ENUM.WEEK.value){
                reuseValue= REUSE_ENUM.WEEK.name
            }else if(reuseText==REUSE_ENUM.MONTH.value){
                reuseValue= REUSE_ENUM.MONTH.name
            }else if(reuseText==REUSE_ENUM.YEAR.value){
                reuseValue= REUSE_ENUM.YEAR.name
            }
            else{
                // Any unmatched label, including an empty or misspelled one, yields "ONE" rather
                // than an error.
                reuseValue= REUSE_ENUM.ONE.name
            }
            return reuseValue
        }

        //枚举
        enum class REUSE_ENUM (val value:String) {
            ONE("仅一次"),
            DAY("每天"),
            WORK_WEEK("周一至周五"),
            WEEK("每周"),
            MONTH("每月"),
            YEAR("每年");
        }

        //枚举的key
        val ONE = "ONE"
        val DAY = "DAY"
        val WORK_WEEK = "WORK_WEEK"
        val WEEK = "WEEK"
        val MONTH = "MONTH"
        val YEAR = "YEAR"


        /**
         * 把枚举类的key转为枚举类的value
         */
        fun conversionReuseText( reuseValue:String):String{
            var reuseText=""
            if(reuseValue== ONE){
                reuseText= REUSE_ENUM.ONE.value
            }else if(reuseValue==DAY){
                reuseText= REUSE_ENUM.DAY.value
            }else if(reuseValue==WORK_WEEK){
                reuseText= REUSE_ENUM.WORK_WEEK.value
            }else if(reuseValue==WEEK){
                reuseText= REUSE_ENUM.WEEK.value
            }else if(reuseValue== MONTH){
                reuseText= REUSE_ENUM.MONTH.value
            }else if(reuseValue== YEAR){
                reuseText= REUSE_ENUM.YEAR.value
            }
            else{
                // An unknown key, for example "DAILY", falls back to ONE's label.
                reuseText= REUSE_ENUM.ONE.value
            }
            return reuseText
        }

    }//end companion

}
