/*
 * Declares an empty interface; the shown code calls com.yandex.metrica.YandexMetrica instead.
 */
package com.pridatec.zombieapocalipseskinsforminecraft.metrics;

public interface YandexMetrica {
}
