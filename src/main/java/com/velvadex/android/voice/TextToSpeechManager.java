/*
 * Speaks queued phrases one at a time through the Android TextToSpeech engine. speak() queues a
 * phrase under a random utterance id and, when idle, startSpeaking() builds a fresh engine whose
 * onInit() leads to configureTextToSpeech(), which sets the default locale and the completion
 * listener and then calls nextPhrase(). nextPhrase() takes the next item, acquires an audio stream
 * if needed and hands the item to MySpeakTask; the completion or failure callback then continues
 * with the queue or calls stopSpeaking(), which shuts the engine down and releases the stream.
 * MyLanguageSupportedCheck separately tests the default locale with its own short-lived engine.
 */
package com.velvadex.android.voice;

import android.content.Context;
import android.os.Handler;
import android.speech.tts.TextToSpeech;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.SystemSettings;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Queues phrases and speaks them one after another through TextToSpeech,
 * acquiring and releasing the audio stream around the spoken output.
 *
 */
@Singleton
public class TextToSpeechManager implements TextToSpeech.OnUtteranceCompletedListener, TextToSpeech.OnInitListener {

    /**
     * Constant true, so nextPhrase always runs the stream acquire and release block.
     */
    private static final boolean ALLOW_DUCK_AUDIO = true;

    @ForApplication
    @Inject
    Context context;

    @Inject
    SystemSettings systemSettings;

    @Inject
    AudioStreamManager audioStreamManager;

    /**
     * One queued phrase; its uuid doubles as the utterance id, so engine callbacks can find the
     * listener registered under it.
     */
    public static class SpeakItem {

        private String uuid;
        private int volume;
        private String text;
    }

    /**
     * Phrases not yet handed to the engine, polled from the head by nextPhrase; stopSpeaking does
     * not clear it, so leftover items are spoken once speak() next starts a run.
     */
    private final Queue<TextToSpeechManager.SpeakItem> speakQueue =
            new LinkedList<TextToSpeechManager.SpeakItem>();

    /**
     * Keyed by SpeakItem uuid; an entry is removed when its utterance completes or fails, so each
     * listener is told at most one outcome.
     */
    private final Map<String, SpeakListener> speakListeners =
            new HashMap<String, SpeakListener>();

    /**
     * True while a stream from AudioStreamManager is held, so stopSpeaking releases it only once.
     */
    private boolean acquiredVoiceStream = false;

    /**
     * Id returned by acquireStream, sent to the engine as KEY_PARAM_STREAM for every phrase in the
     * run.
     */
    private int acquiredVoiceStreamId = 0;

    /**
     * Set by startSpeaking and cleared only by stopSpeaking, so it is also true while the engine
     * is still initialising.
     */
    private boolean textToSpeechInProgress = false;

    /**
     * Reset together with the engine; configuration runs only when the engine has inited and is
     * not yet configured, so it happens once per engine.
     */
    private boolean textToSpeechHasInited = false;

    private boolean textToSpeechHasConfig = false;

    private TextToSpeech textToSpeech = null;

    public synchronized boolean isSpeaking() {
        MmfLogger.debug("TextToSpeechManager isSpeaking");
        return textToSpeechInProgress;
    }

    public synchronized void speak(String msg, int volume) {
        this.speak(msg, volume, null);
    }

    /**
     * Returns without queuing or calling the listener when do-not-disturb is on or msg is null or
     * empty; any exception is logged and swallowed, so callers never see a failure.
     */
    public synchronized void speak(String msg, int volume, SpeakListener listener) {
        // say nothing while do not disturb mode is enabled
        if(systemSettings.isDoNotDisturbMode()){
            MmfLogger.info("TextToSpeech bailing out at speak. do not disturb mode enabled.");
            return;
        }

        try {
            MmfLogger.info("TextToSpeech speak. msg=" + msg);

            if (msg != null && msg.length() > 0) {
                TextToSpeechManager.SpeakItem item = new TextToSpeechManager.SpeakItem();
                item.uuid = UUID.randomUUID().toString();
                item.volume = volume;
                item.text = msg;
                speakQueue.add(item);

                if (listener != null) {
                    speakListeners.put(item.uuid, listener);
                }

                // While a run is active the item waits; for example, speak("a") followed by
                // speak("b") before "a" finishes queues "b", and nextPhrase sends it after "a"
                // completes.
                if (!textToSpeechInProgress) {
                    startSpeaking();
                }
                else {
                    MmfLogger.debug("speak added to output queue for later.");
                }
            }
            else {
                MmfLogger.warn("cannot TextToSpeech null or empty.");
            }
        }
        catch (Exception e) {
            MmfLogger.error("unable to speak moving on", e);
        }
    }

    /**
     * call when starting speak to init tts
     */
    private synchronized void startSpeaking() {
        // Set first, so speak() calls made while this engine initialises queue their items instead
        // of starting a second engine.
        textToSpeechInProgress = true;

        // drop any previous tts before creating a new one
        releaseTextToSpeech();

        textToSpeech = createTextToSpeech();

        MmfLogger.debug("TextToSpeech created new textToSpeech");

        // Does nothing unless onInit has already succeeded for this engine; otherwise onInit makes
        // the same call later, and the flags let only one of them proceed.
        configureTextToSpeech();
    }

    /**
     * factory
     *
     * @return TextToSpeech
     */
    protected TextToSpeech createTextToSpeech() {
        // Passing this as the OnInitListener routes the engine's start-up result to onInit; being
        // protected, the method can be overridden to supply another engine.
        return new TextToSpeech(context, this);
    }

    /**
     * call when tts needs to be taken down
     */
    private synchronized void releaseTextToSpeech() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
            MmfLogger.debug("TextToSpeech released");
        }

        textToSpeech = null;
        textToSpeechHasInited = false;
        textToSpeechHasConfig = false;
    }

    /**
     * call from tts
     */
    @Override
    public synchronized void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            MmfLogger.debug("TextToSpeech onInit success");
            textToSpeechHasInited = true;
            configureTextToSpeech();
        }
        else {
            MmfLogger.warn("TextToSpeech init FAILED. status=" + status);
            textToSpeechHasInited = false;
            // A failed start ends the run, while the queued items stay in place for the next
            // speak().
            stopSpeaking();
        }
    }

    /**
     * common logic for config when tts is ready and wants to start next phrase.
     */
    private synchronized void configureTextToSpeech() {
        MmfLogger.debug("TextToSpeechManager configureTextToSpeech");

        if (textToSpeech != null && textToSpeechHasInited && !textToSpeechHasConfig) {
            textToSpeechHasConfig = true;

            MmfLogger.debug("TextToSpeechManager configureTextToSpeech is ready");

            // check language  and set language

            try {
                // Only the three available results are accepted; any other result throws and is
                // handled by the catch below as a configuration failure.
                int available = textToSpeech.isLanguageAvailable(Locale.getDefault());
                if (available == TextToSpeech.LANG_AVAILABLE ||
                        available == TextToSpeech.LANG_COUNTRY_AVAILABLE ||
                        available == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {

                    try {
                        textToSpeech.setLanguage(Locale.getDefault());
                    }
                    catch (IllegalArgumentException e) {
                        MmfLogger.warn("TextToSpeech failed to setLanguage(..). Probably https://code.google.com/p/android/issues/detail?id=80696");
                    }

                    // Without this listener onUtteranceCompleted would never fire and the queue
                    // would stall after the first phrase, so a failure here aborts the run.
                    int res = textToSpeech.setOnUtteranceCompletedListener(this);
                    if (res != TextToSpeech.SUCCESS) {
                        throw new RuntimeException("TextToSpeech setOnUtteranceCompletedListener failed. res=" + res);
                    }
                }
                else {
                    throw new RuntimeException("TextToSpeech language not available, none set. available=" + available);
                }
            }
            catch (Exception ex) {
                MmfLogger.warn("TextToSpeech config failed. abort.", ex);
                stopSpeaking();
                return;
            }

            // all good go.
            MmfLogger.debug("TextToSpeech ready. starting first phrase.");
            nextPhrase();
        }
    }

    /**
     * call to stop /error out.
     */
    private void stopSpeaking() {
        MmfLogger.debug("TextToSpeechManager stopSpeaking");

        releaseTextToSpeech();

        if (acquiredVoiceStream) {
            audioStreamManager.releaseStream();
            acquiredVoiceStream = false;
        }

        textToSpeechInProgress = false;
    }

    /**
     * call from tts
     */
    @Override
    public synchronized void onUtteranceCompleted(String uuid) {
        MmfLogger.debug("TextToSpeech onUtteranceCompleted. uuid=" + uuid);

        // The listener is removed before the next phrase starts, so it is notified only once.
        SpeakListener listener = speakListeners.remove(uuid);
        if (listener != null) {
            listener.onSpeakSuccess();
        }

        if (!speakQueue.isEmpty()) {
            nextPhrase();
        }
        else {
            stopSpeaking();
        }
    }

    /**
     * call when a phrase could not be queued for speaking
     */
    private synchronized void onUtteranceFailed(String uuid) {
        MmfLogger.debug("TextToSpeech onUtteranceFailed. uuid=" + uuid);

        SpeakListener listener = speakListeners.remove(uuid);
        if (listener != null) {
            listener.onSpeakFailed();
        }

        // Tears down the failed engine and, if items remain, starts a new run with a fresh engine
        // instead of reusing it.
        stopSpeaking();

        if (!speakQueue.isEmpty()) {
            startSpeaking();
        }
    }

    /**
     * common code for next phrase
     */
    private void nextPhrase() {
        // say nothing while do not disturb mode is enabled
        if(systemSettings.isDoNotDisturbMode()){
            // Turning on do-not-disturb mid-run ends the run here and leaves the remaining items
            // queued.
            MmfLogger.info("TextToSpeech bailing out at next phrase. do not disturb mode enabled.");
            stopSpeaking();
            return;
        }

        MmfLogger.debug("TextToSpeechManager nextPhrase");

        TextToSpeechManager.SpeakItem item = speakQueue.poll();

        if (item == null) {
            stopSpeaking();
        }
        else {
            if (ALLOW_DUCK_AUDIO) {
                // The stream is held across phrases and swapped only when AudioStreamManager asks
                // for it; for example, speak("a",5) then speak("b",9) during "a" acquires the
                // stream at volume 5, and "b" reuses it unless shouldChangeStream() returns true,
                // in which case a new stream is acquired at 9.
                if (acquiredVoiceStream && audioStreamManager.shouldChangeStream()) {
                    audioStreamManager.releaseStream();
                    acquiredVoiceStream = false;
                }

                if (!acquiredVoiceStream) {
                    acquiredVoiceStreamId = audioStreamManager.acquireStream(item.volume, true);

                    acquiredVoiceStream = true;
                }
            }

            MySpeakTask task = new MySpeakTask(item);
            task.execute();
        }
    }

    /**
     * Under do-not-disturb it returns without calling either callback method; it needs a thread
     * with a Looper, because the check creates its Handler on the calling thread.
     */
    public void checkLanguageSupport(LanguageSupportedCallback cb) {
        // skip the check while do not disturb mode is enabled
        if(systemSettings.isDoNotDisturbMode()){
            MmfLogger.info("TextToSpeech bailing out at checkout language support. do not disturb mode enabled.");
            return;
        }

        TextToSpeechManager.MyLanguageSupportedCheck check =
                new TextToSpeechManager.MyLanguageSupportedCheck(cb);
        check.start();
    }

    public interface LanguageSupportedCallback {

        void onLanguageIsSupported(final boolean supported);

        void onLanguageSupportedError();
    }

    // smaller classes...

    private class MyLanguageSupportedCheck implements TextToSpeech.OnInitListener {

        private TextToSpeech tts;

        private boolean ttsInited;

        private TextToSpeechManager.LanguageSupportedCallback callback;

        private Handler uiHandler;

        public MyLanguageSupportedCheck(TextToSpeechManager.LanguageSupportedCallback callback) {
            this.callback = callback;
            // Built on the calling thread, so postSupported and postError deliver their results
            // through that thread's Looper.
            uiHandler = new Handler();
        }

        public synchronized void start() {
            try {
                tts = new TextToSpeech(context, this);
                // Does nothing unless onInit has already succeeded; otherwise the success path in
                // onInit calls check() itself.
                check();
            }
            catch (Exception ex) {
                MmfLogger.error("error in tts language check", ex);
                // This error reaches the callback directly on the calling thread, unlike the
                // results posted from the engine callbacks.
                callback.onLanguageSupportedError();
            }
        }

        @Override
        public synchronized void onInit(final int status) {
            if (status == TextToSpeech.SUCCESS) {
                ttsInited = true;
                check();
            }
            else {
                MmfLogger.warn("LanguageSupportedCheck tts init failed");
                if (tts != null) {
                    tts.shutdown();
                    tts = null;
                }
                postError();
            }
        }

        private synchronized void check() {
            if (tts != null && ttsInited) {
                int available = tts.isLanguageAvailable(Locale.getDefault());
                // The engine is shut down after a single query and tts is set to null, so a
                // repeated check() call does nothing.
                tts.shutdown();
                tts = null;
                if (available == TextToSpeech.LANG_AVAILABLE ||
                        available == TextToSpeech.LANG_COUNTRY_AVAILABLE ||
                        available == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {
                    // lang is available
                    postSupported(true);
                }
                else {
                    // requested lang not available
                    postSupported(false);
                }
            }
        }

        private void postSupported(final boolean supported) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLanguageIsSupported(supported);
                }
            });
        }

        private void postError() {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLanguageSupportedError();
                }
            });
        }
    }

    private class MySpeakTask extends ExecutorTask<Void, Void, Void> {

        private TextToSpeechManager.SpeakItem item;

        public MySpeakTask(TextToSpeechManager.SpeakItem item) {
            this.item = item;
        }

        @Override
        protected Void onExecute(Void... params) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            // The engine's params map holds only strings, so the stream id is sent as a decimal
            // string; the utterance id is the value onUtteranceCompleted later receives.
            hashMap.put(TextToSpeech.Engine.KEY_PARAM_STREAM, Integer.toString(acquiredVoiceStreamId));
            hashMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, item.uuid);

            // QUEUE_FLUSH is used because this manager sends one phrase at a time and keeps its
            // own queue.
            int res = textToSpeech.speak(item.text, TextToSpeech.QUEUE_FLUSH, hashMap);
            if (res == TextToSpeech.ERROR) {
                // ERROR means the phrase was not accepted, so the failure path runs here: the
                // listener gets onSpeakFailed, and the run restarts if items remain.
                onUtteranceFailed(item.uuid);
            }

            return null;
        }
    }

    /**
     * Notified at most once per phrase, with onSpeakSuccess from onUtteranceCompleted or
     * onSpeakFailed from onUtteranceFailed.
     */
    public interface SpeakListener {

        void onSpeakSuccess();

        void onSpeakFailed();
    }
}
