/*
 * Stand-in for the analytics SDK's reporter: see YandexMetrica.
 */
package com.yandex.metrica;

/**
 * Only session methods here; the SDK's reporter also reports events.
 */
public interface IReporter {

    void onResumeSession();

    void onPauseSession();
}
