/*
 * Declares no members, so any response mapped onto it carries no data.
 */
package com.talratro.yxs.bean.vip;

public class PayQueryOrderBean {
}
