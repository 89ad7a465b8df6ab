/*
 * Maps each analytics event to the text sent to Yandex Metrica, and getEvent and toString both
 * return that text. Some texts are fragments: the AdMob ones start with a space so they can follow
 * a class name, and the instruction one ends with "= " so a page number can follow.
 */
package com.pridatec.zombieapocalipseskinsforminecraft.metrics;

public enum Events {
    EVENT_ON_BACK_PRESSED("On Back Pressed"),
    EVENT_SWITCH_SKIN("Switch Skin"),
    EVENT_ON_INSTRUCTION("On Instruction"),
    EVENT_ON_APPLY("On Apply"),
    EVENT_ON_SAVE_SUCCESS("On Save Success"),
    EVENT_ON_SAVE_ERROR("On Save ERROR"),
    EVENT_SCROLL_INSTRUCTION("Instruction page number = "),
    EVENT_ADMOB_LOADED(" was loaded"),
    EVENT_ADMOB_FAILED_TO_LOAD(" wasn't loaded"),
    EVENT_ADMOB_SHOW(" was successful shown"),
    EVENT_OPEN_GALLERY("On Click Open Gallery");

    private final String event;

    Events(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    @Override
    public String toString() {
        return event;
    }

}
