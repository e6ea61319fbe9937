package com.talratro.yxs.bean.home;

public class VideoBean {
}
