/*
 * Posts a daily Bible-verse notification when a broadcast with the DISPLAY_NOTIFICATION action
 * arrives. The constructor picks one verse at random from the static Hindi array, and onReceive
 * uses that same verse for both the notification text and the extras of the activity intent. The
 * activity intent sits on top of a back stack built from DailyVerseActivity's declared parent
 * activities, and the whole stack is wrapped in one PendingIntent that becomes the tap action. On
 * API 26 and above a channel is registered first. The notification, with its sound, audio
 * attributes and tap target set on a NotificationBuilder, is then posted under a fixed id.
 */
package me.Bratatra.Hindi_Bible.alarm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NavUtils;

import java.util.ArrayList;
import java.util.Random;

import notification.AudioAttributesSteps;
import notification.ChannelSetup;
import notification.NotificationBuilder;
import notification.VerseChannel;

import me.Bratatra.Hindi_Bible.DailyVerseActivity;
import me.Bratatra.Hindi_Bible.R;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Tag for the debug line that records each matching broadcast.
     */
    public final String logTag = "AlarmReceiver";

    // Verse chosen once for this receiver instance
    public final String dailyVerse;

    /**
     * One static generator is shared by every receiver instance, so each construction draws the
     * next value from the same sequence.
     */
    public static final Random random = new Random();

    /**
     * Each entry follows one layout: verse text, a blank line, the book reference, then a trailing
     * newline. That trailing newline matters when the download line is appended in onReceive.
     * There are 50 entries, so valid indexes run from 0 to 49.
     */
    public static final String[] verses = {
            "दान लंबे समय तक सहता है, और दयालु होता है; दान ईर्ष्या नहीं करता; दान अपनी बड़ाई नहीं करता, घमंड नहीं करता, अनुचित व्यवहार नहीं करता, अपना हित नहीं चाहता, आसानी से क्रोधित नहीं होता, बुरा नहीं सोचता। \n\n1 कुरिन्थियों 13:4-5 \n",

            "सर्वदा आनन्दित रहो। निरन्तर प्रार्थना करते रहो। हर बात में धन्यवाद करो: क्योंकि तुम्हारे विषय में मसीह यीशु में परमेश्वर की यही इच्छा है। \n\n1 थिस्सलुनिकियों 5:16-18 \n",

            "किसी बात की चौकसी न करो; परन्तु हर एक बात में तुम्हारे निवेदन प्रार्थना और बिनती के द्वारा धन्यवाद के साथ परमेश्वर के सम्मुख उपस्थित किए जाएं। और परमेश्वर की शांति, जो समझ से परे है, तुम्हारे हृदय और मन को मसीह यीशु के द्वारा सुरक्षित रखेगी। \n\nफिलिप्पियों 4:6-7 \n",

            "और ये बातें जो मैं आज तुझ से कहता हूं वे तेरे मन में बनी रहें; और तू इन्हें अपने बाल-बच्चों को समझाना, और घर में बैठे, मार्ग में चलते समय इनकी चर्चा किया करना। जब तू लेटता है, और जब तू उठता है। \n\nव्यवस्थाविवरण 6:6-7 \n",

            "धन्य है वह पुरूष जो यहोवा पर भरोसा रखता है, और जिसकी आशा यहोवा पर है। क्योंकि वह उस वृक्ष के समान होगा जो जल के तीर पर लगा हो, और उसकी जड़ें महानद के तीर पर फैली हों, और जब घमण्ड आए तो न देख सके। उसके पत्ते हरे रहेंगे, और सूखे के वर्ष में वह न पकेगा, और न फल देना बन्द करेगा \n\nयिर्मयाह 17:7-8 \n",

            "इसलिए मैं तुमसे कहता हूं, जो कुछ तुम प्रार्थना करते हो, उस पर विश्वास करो, कि तुम उन्हें प्राप्त करते हो, और तुम उन्हें पाओगे। \n\nमरकुस 11:24 \n",

            "अपने सभी काम परोपकार से करें। \n\n1 कुरिन्थियों 16:14 \n",

            "प्रभु तुझे आशीर्वाद दे, और तेरी रक्षा करे; यहोवा तुझ पर अपना प्रकाश चमकाए, और तुझ पर अनुग्रह करे: यहोवा अपना मुख तुझ पर बढ़ाए, और तुझे शांति दे। \n\nसंख्या 6:24-26\n",

            "अपने काम प्रभु को सौंप दो, और तुम्हारे विचार स्थापित हो जाएंगे। \n\nनीतिवचन 16:3 \n",

            "भोर को अपनी करूणा मुझे सुना; क्योंकि मैं तुझ पर भरोसा रखता हूं; मुझे उस मार्ग का ज्ञान दिला, जिस पर मुझे चलना चाहिए; क्योंकि मैं अपना प्राण तेरी ओर समर्पित करता हूं। \n\nभजन 143:8 \n",

            "कि वह अपनी महिमा के धन के अनुसार तुम्हें यह अनुदान देगा, कि तुम अपने आत्मा के द्वारा भीतरी मनुष्यत्व में बलवन्त होते जाओ; कि मसीह विश्वास के द्वारा तुम्हारे हृदयों में वास करे; कि तुम प्रेम में जड़ पकड़ो और स्थिर हो जाओ। \n\nइफिसियों 3:16-17 \n",

            "तू मत डर; क्योंकि मैं तेरे संग हूं; निराश न हो; क्योंकि मैं तेरा परमेश्वर हूं; मैं तुझे दृढ़ करूंगा; हां, मैं तेरी सहायता करूंगा; हां, मैं अपने धर्म के दाहिने हाथ से तुझे सम्भालूंगा। \n \nयशायाह 41:10 \n",

            "परन्तु जो यहोवा की बाट जोहते हैं वे नया बल प्राप्त करते जाएंगे; वे उकाबों की नाईं पंख फैलाकर उड़ेंगे; वे दौड़ेंगे और थकेंगे नहीं; चलेंगे और थकेंगे नहीं। \n\nयशायाह 40:31 \n",

            "क्योंकि प्रभु कहते हैं, मैं जानता हूं कि जो विचार मैं तुम्हारे विषय में सोचता हूं, वे कल्याण के विचार हैं, न कि बुराई के, कि तुम्हारा अपेक्षित अंत करूं। \n\nयिर्मयाह 29:11 \n",

            "पूरी दीनता और नम्रता के साथ, सहनशीलता के साथ, प्रेम से एक दूसरे को सहन करते हुए। \n\nइफिसियों 4:2 \n",

            "क्योंकि हम दृष्टि से नहीं, विश्वास से चलते हैं। \n\n2 कुरिन्थियों 5:7 \n",

            "और तुम अपने परमेश्\u200dवर यहोवा की उपासना करना, और वह तेरे अन्न जल पर आशीष देगा; और मैं तेरे बीच में से रोग दूर कर दूंगा। \n\nनिर्गमन 23:25 \n",

            "अब विश्वास आशा की गई वस्तुओं का सार है, और अनदेखी वस्तुओं का प्रमाण है। \n\nइब्रानियों 11:1 \n",

            "और तुम जो कुछ भी करते हो, मन से करो, प्रभु के लिए, न कि मनुष्यों के लिए; यह जानते हुए कि प्रभु से तुम्हें विरासत का प्रतिफल मिलेगा: क्योंकि तुम प्रभु मसीह की सेवा करते हो। \n\nकुलुस्सियों 3:23-24 \n",

            "और उन्होंने कहा, प्रभु यीशु मसीह पर विश्वास कर, तो तू और तेरा घराना उद्धार पाएगा। \n\nप्रेरितों 16:31 \n",

            "अपने पूरे दिल से प्रभु पर भरोसा रखो, और अपनी समझ का सहारा मत लो। अपने सभी तरीकों से उसे स्वीकार करो, और वह तुम्हारे मार्ग को निर्देशित करेगा\n\nनीतिवचन 3:5-6 \n",

            "अब आशा का परमेश्वर तुम्हें विश्वास करने में सारी खुशी और शांति से भर देगा, ताकि तुम पवित्र आत्मा की शक्ति के माध्यम से आशा से भरपूर हो जाओ। \n\nरोमियों 15:13 \n",

            "हर मनुष्य जैसा अपने मन में ठान ले, वैसा ही दे; न कुढ़न से, न आवश्यकता से; क्योंकि परमेश्\u200dवर हर्ष से देनेवाले से प्रेम रखता है। \n\n2 कुरिन्थियों 9:7 \n",

            "तू अपने मन के अनुसार तुझे अनुदान दे, और अपनी सारी सम्मति पूरी कर। \n\nभजन 20:4 \n",

            "दया और सच्चाई तुझे त्यागने न पाए; उन्हें अपनी गर्दन पर बांध ले; उन्हें अपने हृदय की मेज पर लिख ले: इस प्रकार तू परमेश्वर और मनुष्य की दृष्टि में अनुग्रह और अच्छी समझ पाएगा। \n\nनीतिवचन 3:3-4 \n",

            "यीशु ने उस से कहा, पुनरुत्थान और जीवन मैं ही हूं; जो मुझ पर विश्वास करेगा, वह यदि मर भी जाए, तौभी जीवित रहेगा; और जो कोई जीवित होकर मुझ पर विश्वास करेगा, वह अनन्तकाल तक न मरेगा। क्या तू इस पर विश्वास करता है? \n\nयूहन्ना 11:25-26 \n",

            "प्रभु तुम्हें सभी बुराईयों से बचाएगा: वह तुम्हारी आत्मा की रक्षा करेगा। प्रभु तुम्हारे बाहर जाने और तुम्हारे आने को अब से लेकर अब तक और हमेशा के लिए सुरक्षित रखेगा। \n\nभजन 121:7-8 \n",

            "और इन सब चीज़ों से बढ़कर दान करो, जो सिद्धता का बंधन है। \n\nकुलुस्सियों 3:14 \n",

            "और हमें उस पर यह भरोसा है, कि यदि हम उसकी इच्छा के अनुसार कुछ भी मांगते हैं, तो वह हमारी सुनता है। \n\n1 यूहन्ना 5:14 \n",

            "यदि मेरी प्रजा के लोग जो मेरे कहलाते हैं, दीन होकर प्रार्थना करें, और मेरे दर्शन के खोजी होकर अपनी बुरी चाल से फिरें; तो मैं स्वर्ग में से सुनकर उनका पाप क्षमा करूंगा, और उनके देश को ज्यों का त्यों कर दूंगा। .\n\n2 इतिहास 7:14 \n",

            "और हम ने उस प्रेम को जाना और उस पर विश्वास किया जो परमेश्वर हम से रखता है। परमेश्वर प्रेम है; और जो प्रेम में रहता है वह परमेश्वर में वास करता है, और परमेश्वर उस में वास करता है। \n\n1 यूहन्ना 4:16 \n",

            "मैं किस समय डरूंगा, मैं तुम पर भरोसा करूंगा। \n\nभजन 56:3 \n",

            "इसलिए, मेरे प्यारे भाइयों, दृढ़ रहो, अटल रहो, प्रभु के काम में हमेशा बढ़ते रहो, क्योंकि तुम जानते हो कि प्रभु में तुम्हारा परिश्रम व्यर्थ नहीं है। \n\n1 कुरिन्थियों 15:58 \n",

            "और अब विश्वास, आशा, दान, ये तीनों कायम हैं; लेकिन इनमें से सबसे बड़ा दान है। \n\n1 कुरिन्थियों 13:13 \n",

            "जब तू जल में होकर चले, तब मैं तेरे संग रहूंगा; और नदियोंमें से वे तुझे न डुला सकें; जब तू आग में चले, तब तू न जलेगा, और न लौ तुझ पर भड़केगी। \n\nयशायाह 43:2 \n",

            "आशा में आनन्दित; क्लेश में धैर्यवान; प्रार्थना में तत्काल जारी। \n\nरोमियों 12:12\n",

            "देखो, मूर्खों की नाईं नहीं, परन्तु बुद्धिमानों की नाईं चौकस होकर चलो, और समय को मोल लेना, क्योंकि दिन बुरे हैं। \n\nइफिसियों 5:15-16\n",

            "यीशु ने उससे कहा, यदि तू विश्वास कर सकता है, तो विश्वास करने वाले के लिए सब कुछ संभव है। \n\nमरकुस 9:23 \n",

            "क्या मैं ने तुझे आज्ञा नहीं दी? दृढ़ और दृढ़ रहो; मत डरो, न निराश हो; क्योंकि जहां कहीं तू जाएगा वहां तेरा परमेश्वर यहोवा तेरे संग रहेगा। \n\nयहोशू 1:9 \n",

            "जो अपराध को छिपाता है, वह प्रेम ढूंढ़ता है; परन्तु जो बात को दोहराता है, वह मित्रों को भी अलग कर देता है। \n\nनीतिवचन 17:9 \n",

            "प्रार्थना करते रहो, और धन्यवाद के साथ देखते रहो। \n\nकुलुस्सियों 4:2 \n",

            "हे प्रभु, तू मेरा परमेश्वर है; मैं तुझे सराहूंगा, मैं तेरे नाम की स्तुति करूंगा; क्योंकि तू ने अद्भुत काम किए हैं; तेरी पुरानी युक्तियां सच्चाई और सच्चाई हैं। \n\nयशायाह 25:1 \n",

            "क्योंकि तुम सब मसीह यीशु पर विश्वास करने से परमेश्वर की सन्तान हो। तुम में से जितनों ने मसीह में बपतिस्मा लिया है, उन्होंने मसीह को पहिन लिया है। \n\nगलातियों 3:26-27 \n",

            "और प्रभु वही है जो तेरे आगे आगे चलेगा; वह तेरे संग रहेगा, वह तुझे न तो धोखा देगा, और न तुझे त्यागेगा; मत डर, और न तेरा मन कच्चा हो। \n\nव्यवस्थाविवरण 31:8 \n",

            "अब हे भाइयो, मैं तुम से हमारे प्रभु यीशु मसीह के नाम के द्वारा बिनती करता हूं, कि तुम सब एक ही बात कहो, और तुम्हारे बीच कोई फूट न हो; परन्तु तुम एक मन और एक ही काम में पूरी तरह मिले रहो निर्णय. \n\n1 कुरिन्थियों 1:10 \n",

            "उदार प्राणी मोटा किया जाएगा, और जो पानी सींचेगा वह भी आप ही सींचा जाएगा। \n\nनीतिवचन 11:25 \n",

            "ये बातें मैं ने तुम से इसलिये कही हैं, कि तुम मुझ में शान्ति पाओ। संसार में तुम्हें क्लेश होगा; परन्तु ढाढ़स बांधो; मैं ने संसार पर जय पा ली है। \n\nयूहन्ना 16:33 \n",

            "हे मेरे मन, तू क्यों गिरा दिया गया है? और तू मेरे भीतर क्यों व्याकुल है? तू परमेश्वर पर आशा रखता है: क्योंकि मैं अब भी उसकी स्तुति करूंगा, जो मेरे मुख का स्वास्थ्य है, और मेरा परमेश्वर है। \n\nभजन 42:11 \n",

            "धन्य है परमेश्वर, हमारे प्रभु यीशु मसीह का पिता, दया का पिता, और सब प्रकार की शान्ति का परमेश्वर; जो हमारे सब क्लेशों में हमें शान्ति देता है, कि हम किसी भी संकट में पड़े हुए लोगों को शान्ति दे सकें। वह सांत्वना जिससे हम स्वयं परमेश्वर की ओर से सांत्वना पाते हैं  \n\n2 कुरिन्थियों 1:3-4 \n",

            "जो धर्म और दया का अनुसरण करता है वह जीवन, धर्म और सम्मान पाता है। \n\nनीतिवचन 21:21 \n"
    };

    /**
     * The verse is picked when the object is created, not inside onReceive. nextInt(verses.length)
     * returns 0 to length-1 and so can never run past the array, for example 0 to 49 for 50
     * entries.
     */
    public AlarmReceiver() {
        dailyVerse = verses[random.nextInt(verses.length)];
    }

    /**
     * Any action other than the one checked below is ignored without a log entry or a
     * notification.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The receiver compares against this literal action string, so the sender must use exactly
        // the same value or nothing is posted.
        if (intent.getAction().equals(  "me.example.Hindi_Bible.DISPLAY_NOTIFICATION" )) {

            String receivedString = "Broadcast received with action " + intent.getAction();

            // Logs only broadcasts that passed the action check.
            Log.d(logTag, receivedString);

            // The verse is read once here so that the notification body and the share extras below
            // always carry identical text.
            String randomVerse = this.dailyVerse;
            // The result is the icon prefix, then the verse with its own trailing newline, then
            // one more newline and the download line that ends in this app's package name. The
            // verse's trailing newline plus the added one leave a blank line before the download
            // line.
            String chandDinaNotification = "✝️"+randomVerse + "\n\uD83C\uDF81 Download My.Bibles: https://play.google.com/store/apps/details?id=" + context.getPackageName();

            // An explicit intent for DailyVerseActivity. It becomes the top entry of the task the
            // notification tap opens.
            Intent shareIntent = new Intent(context, DailyVerseActivity.class);

            // Three extras travel to the activity: a marker string, the bare verse without the
            // download line, and the same heading that the notification uses as its title.
            shareIntent.putExtra("ShareVerse","ShareVerse");
            shareIntent.putExtra("notificationShare",randomVerse);
            shareIntent.putExtra("notificationTitle","⭐दैनिक बाइबिल छंद⭐");

            // The bundle carries the full notification text, including the download line, plus a
            // share label. putExtras merges both entries into the intent's existing extras.
            Bundle linkBundle = new Bundle();
            linkBundle.putString("me.example.Hindi_Bible.DAILY_VERSE_NO", chandDinaNotification);
            linkBundle.putString("me.example.Hindi_Bible.DAILY_VERSE_TEXT","छंद दिवस साझा करें");
            shareIntent.putExtras(linkBundle);

            // If DailyVerseActivity is already on top of the target task, it receives the intent
            // through onNewIntent instead of being stacked again. Any activities above it are
            // cleared.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            //For launching the Activity after clicking the Notification
            ArrayList<Intent> intentStack = new ArrayList<>();
            // The walk starts at DailyVerseActivity and moves one manifest-declared parent per
            // iteration.
            ComponentName parentComponent = new ComponentName(context, DailyVerseActivity.class);
            // The list is empty here, so insertIndex is always 0 and every parent found is
            // inserted at the front. Example: with parent A and grandparent B, the list grows from
            // [A] to [B, A]. Adding shareIntent later gives [B, A, shareIntent], root first.
            int insertIndex = intentStack.size();
            try {
                // Walk up the declared parent activities, placing each below the ones already added
                while (true) {
                    // NavUtils returns null when the component declares no parent activity, and
                    // that ends the loop. It throws NameNotFoundException when the component
                    // cannot be resolved.
                    Intent parentIntent = NavUtils.getParentActivityIntent(context, parentComponent);
                    if (parentIntent == null) {
                        break;
                    }
                    intentStack.add(insertIndex, parentIntent);
                    parentComponent = parentIntent.getComponent();
                }
            } catch (PackageManager.NameNotFoundException e) {
                // The error is logged, then rethrown unchecked, so it leaves onReceive and no
                // notification is posted.
                Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
                throw new IllegalArgumentException(e);
            }
            // The activity intent is added last, so it ends up as the top of the back stack.
            intentStack.add(shareIntent);

            // This lookup may return null. The channel setup and the final notify each check for
            // that before using the manager.
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (intentStack.isEmpty()) {
                throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
            }
            // The array is a separate copy, so replacing slot 0 below does not alter the list.
            Intent[] stackIntents = intentStack.toArray(new Intent[0]);
            // Only the root intent gets task flags. NEW_TASK is needed to start an activity from a
            // receiver context, CLEAR_TASK empties an existing task first, and TASK_ON_HOME makes
            // Back from the root return to the home screen. The intent is copied, so when the
            // stack holds only shareIntent the original object is left unchanged.
            stackIntents[0] = new Intent(stackIntents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            // With a fixed request code, FLAG_CANCEL_CURRENT cancels the previous PendingIntent
            // under that code. Only the newest notification's tap target stays live. Android 12
            // refuses a PendingIntent that names no mutability, and nothing fills this one in.
            PendingIntent pendingIntent = PendingIntent.getActivities(context, 99881, stackIntents,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE, null);

            NotificationBuilder mBuilder;
            // Because the id is the constant 99882, each new daily notification replaces the one
            // still showing rather than adding a second one.
            int notificationId =  99881+1;
            // The builder is given this id. On API 26 and above the system shows the notification
            // only if a channel with a matching id exists.
            String channelId = "daily_verses"; // the id of the channel.

            // The device's default notification sound, assigned to the notification below.
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // Notification channels exist only from API 26 (O), and the manager may be null.
            // Creating a channel that already exists only updates its name and description, so
            // repeating this on every broadcast does not duplicate channels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mNotificationManager != null) {
                ChannelSetup.prepare();
                // Both the channel name and its description come from string resources, so they
                // follow the device locale.
                NotificationChannel notificationChannel = VerseChannel.create(context.getString(R.string.daily_verses_channel));
                notificationChannel.setDescription(context.getString(R.string.daily_verses_channel_name));
                VerseChannel.enableLights(notificationChannel);
                VerseChannel.enableVibration(notificationChannel);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }


            // The builder receives the same channel id string that the API 26+ lookup depends on.
            mBuilder = new NotificationBuilder(context,channelId);
            // The title and the ticker below reuse the heading already passed as the
            // notificationTitle extra.
            mBuilder.contentTitle = NotificationBuilder.limitLength("⭐दैनिक बाइबिल छंद⭐");

            // The body is the full text that includes the download line, not the bare verse sent
            // in the share extra.
            mBuilder.contentText =NotificationBuilder.limitLength(chandDinaNotification);

            // The small status-bar icon comes from a drawable resource.
            mBuilder.notification.icon = R.drawable.baseline_menu_book_24;

            mBuilder.notification.tickerText =NotificationBuilder.limitLength("⭐दैनिक बाइबिल छंद⭐");

            mBuilder.notification.sound=soundUri;
            // The audio settings are filled directly on the notification object held by the
            // builder.
            mBuilder.notification.audioStreamType= AudioManager.USE_DEFAULT_STREAM_TYPE;
            // Read the nested calls from the inside out: create the attribute builder, set content
            // type to sonification, set usage to notification, then build. The resulting
            // attributes classify the sound as a notification alert.
            mBuilder.notification.audioAttributes = AudioAttributesSteps
                    .build(AudioAttributesSteps
                            .setUsage(AudioAttributesSteps
                                    .setContentType(AudioAttributesSteps
                                            .newBuilder(), AudioAttributes.CONTENT_TYPE_SONIFICATION),
                                    AudioAttributes.USAGE_NOTIFICATION));

            mBuilder.autoCancel();
            // Tapping opens the back stack built above, with DailyVerseActivity on top of its
            // declared parents.
            mBuilder.contentIntent = pendingIntent;

            // Everything must be set on the builder before this call, since the posted
            // notification is built here.
            Notification mNotification = mBuilder.build();

            if (mNotificationManager != null) {
                // Posting under the fixed id replaces any earlier notification with that id. If
                // the manager was null, nothing is shown.
                mNotificationManager.notify(notificationId, mNotification);
            }
        }
    }
}
