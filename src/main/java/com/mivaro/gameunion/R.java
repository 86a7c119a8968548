package com.mivaro.gameunion;

public final class R {

}
