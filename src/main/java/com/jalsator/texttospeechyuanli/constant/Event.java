package com.jalsator.texttospeechyuanli.constant;

/** Posted (sticky) after a login; MineFragment then reads the stored login state. */
public class Event {
}
