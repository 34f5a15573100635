package com.sysabex;

/**
 * LManager's answer to IdentySdk: values when the licence is accepted, Attempt when it is refused
 * (networkFailed when the check could not reach its server).
 */
interface getL3Score {
    void values(LManager lManager);

    void Attempt(boolean networkFailed);
}
