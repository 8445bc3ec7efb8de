package com.obnovia.data;

public final class R {
    private R() {
    }
}
