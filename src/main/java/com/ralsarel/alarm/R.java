package com.ralsarel.alarm;

public final class R {
}
