// Stand-in for the 360 passport login SDK's result callback (com.qihoo.gamecenter.sdk.login.a.c):
// every SDK call answers once with a JSON string {"errno":..,"errmsg":..,"data":{..}}.
package com.qihoo.gamecenter.sdk.login.a;

public interface c {

    void a(String json);
}
