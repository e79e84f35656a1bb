/*
 * Turns Firebase Cloud Messaging data messages into system notifications. onMessageReceived wakes
 * the screen for up to five seconds, copies twelve string fields from the data map with empty text
 * as the default, and passes them to sendNotification. That method builds a notification whose tap
 * opens MainActivity with five of the fields as extras, swaps in a downloaded picture when img_url
 * is non-empty, posts it, then updates the launcher badge through setBadge and
 * getLauncherClassName. onNewToken only records the new token on MyApplication.
 */
package com.lanvevan.interior_price;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Set from getApplication at the start of each message.
     */
    MyApplication myApplication;
    Intent pintent;
    private final int REQUEST_CODE = 1001;

    PowerManager powerManager;
    /**
     * Created anew for each message and released by its own five-second timeout; no explicit
     * release call exists.
     */
    PowerManager.WakeLock wakeLock;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Guards the getData calls that follow.
        if (remoteMessage == null) return;

        // The cast holds only when the app's Application subclass is MyApplication.
        myApplication = (MyApplication) getApplication();

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the message arrives, and ON_AFTER_RELEASE
        // keeps it lit briefly after the lock ends.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |PowerManager.ACQUIRE_CAUSES_WAKEUP |PowerManager.ON_AFTER_RELEASE, "myapp:interior_price");
        wakeLock.acquire(5000);



        // Only data-payload keys are read; the message's notification block is not used.
        Map<String, String> data =  remoteMessage.getData();

        String msgtitle = ""; // 푸시 제목
        // Every field below follows the same rule: an absent key or an empty value leaves the
        // empty string, and any other value is copied; a payload holding only title Hi gives
        // msgtitle Hi and leaves the other eleven fields empty.
        if(remoteMessage.getData().containsKey("title")){if(data.get("title").equals("")){msgtitle = "";}else{msgtitle = data.get("title");}}

        String msgbody = ""; // 푸시 내용
        if(remoteMessage.getData().containsKey("msg")){if(data.get("msg").equals("")){msgbody = "";}else{msgbody = data.get("msg");}}

        String push_act_type = ""; // 푸시 act_type
        if(remoteMessage.getData().containsKey("push_act_type")){if(data.get("push_act_type").equals("")){push_act_type = "";}else{push_act_type = data.get("push_act_type");}}

        String push_view_type = ""; // 푸시 view_type
        if(remoteMessage.getData().containsKey("push_view_type")){if(data.get("push_view_type").equals("")){push_view_type = "";}else{push_view_type = data.get("push_view_type");}}

        String push_link_uid = ""; // 푸시 uid
        if(remoteMessage.getData().containsKey("push_link_uid")){if(data.get("push_link_uid").equals("")){push_link_uid = "";}else{push_link_uid = data.get("push_link_uid");}}

        String img_url = ""; // 이미지  URL
        if(remoteMessage.getData().containsKey("img_url")){if(data.get("img_url").equals("")){img_url = "";}else{img_url = data.get("img_url");}}

        String send_mem_name = ""; // 보낸 회원 이름
        if(remoteMessage.getData().containsKey("send_mem_name")){if(data.get("send_mem_name").equals("")){send_mem_name = "";}else{send_mem_name = data.get("send_mem_name");}}

        String send_mem_uid = ""; // 보낸 회원 uid
        if(remoteMessage.getData().containsKey("send_mem_uid")){if(data.get("send_mem_uid").equals("")){send_mem_uid = "";}else{send_mem_uid = data.get("send_mem_uid");}}

        String login_chk = ""; // 로그인 체크
        if(remoteMessage.getData().containsKey("login_chk")){if(data.get("login_chk").equals("")){login_chk = "";}else{login_chk = data.get("login_chk");}}

        String badge = ""; // 뱃지
        if(remoteMessage.getData().containsKey("badge")){if(data.get("badge").equals("")){badge = "";}else{badge = data.get("badge");}}

        String chat_data = ""; // 채팅데이타
        if(remoteMessage.getData().containsKey("chat_data")){if(data.get("chat_data").equals("")){chat_data = "";}else{chat_data = data.get("chat_data");}}

        String login_mem_uid = ""; // 푸시 받는 회원 uid
        if(remoteMessage.getData().containsKey("login_mem_uid")){if(data.get("login_mem_uid").equals("")){login_mem_uid = "";}else{login_mem_uid = data.get("login_mem_uid");}}

        try {

            // Image download failures are handled inside sendNotification; any other IOException
            // it declares is logged here.
            sendNotification(msgtitle,msgbody,push_act_type,push_view_type,push_link_uid,img_url,send_mem_name,send_mem_uid,login_chk,badge,chat_data,login_mem_uid);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void sendNotification(final String msgtitle,final String msgbody,final String push_act_type,final String push_view_type,final String push_link_uid
            ,final String img_url,final String send_mem_name,final String send_mem_uid,final String login_chk,final String badge,final String chat_data,final String login_mem_uid) throws IOException {
        // Logs every received field at error level under the push_data tag.
        Log.e("push_data","title: "+msgtitle+"\n"+"msg: "+msgbody+"\n"+"push_act_type: "+push_act_type+"\n"+"push_view_type: "+push_view_type+"\n"+"push_link_uid: "+push_link_uid+"\n"+"img_url: "+img_url+"\n"+"send_mem_name: "+send_mem_name+"\n"+"send_mem_uid: "+send_mem_uid+"\n"+"login_chk: "+login_chk+"\n"+"badge: "+badge+"\n"+"chat_data: "+chat_data+"\n"+"login_mem_uid: "+login_mem_uid);

        // push에 표시되는 타이틀 생성
        String notititle = msgtitle;

        String notimsg = msgbody;

        Intent intent = new Intent(this, MainActivity.class);

        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(intent);
        // CLEAR_TOP together with SINGLE_TOP lets a running MainActivity receive this intent
        // through onNewIntent after the activities above it are cleared, instead of stacking a new
        // instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Only these five fields reach MainActivity; the title, body, image URL, sender fields,
        // badge and chat data are not put in the intent.
        intent.putExtra("push_act_type", push_act_type);
        intent.putExtra("push_view_type", push_view_type);
        intent.putExtra("push_link_uid", push_link_uid);
        intent.putExtra("login_chk", login_chk);
        intent.putExtra("login_mem_uid", login_mem_uid);

        // A time-based request code gives each push its own PendingIntent, so tapping an older
        // notification delivers that push's extras. FLAG_IMMUTABLE is required when targeting
        // Android 12 (API 31) and later.
        final PendingIntent pendingIntent = stackBuilder.getPendingIntent((int) System.currentTimeMillis(),PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Both branches use the user's default notification sound; on Android 8 and later the
        // channel's sound setting takes precedence over setSound.
        final Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationManager notificationManager;

        // Android 8 and later use the framework builder with a channel; earlier versions use
        // NotificationCompat with a priority instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // On Android 8 and later the notification needs its channel "interior_pricepush",
            // which is created below before posting.
            final Notification.Builder build = new Notification.Builder(this,"interior_pricepush")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setTicker("알림이 도착했습니다.")
                    .setContentTitle(notititle)
                    .setContentText(notimsg)
                    .setAutoCancel(true)
                    .setShowWhen(true)
                    .setWhen(System.currentTimeMillis())
                    .setFullScreenIntent(null ,true)
                    .setSound(defaultSoundUri)
                    .setColor(getResources().getColor(R.color.colorAccent))
                    .setNumber(1)
                    .setStyle(new Notification.BigTextStyle().setBigContentTitle(notititle).bigText(notimsg))
                    .setContentIntent(pendingIntent);

            // The download runs synchronously on this thread, which is a background thread in
            // FirebaseMessagingService, so network access is allowed; any exception, such as a bad
            // URL or a failed connection, is logged and the text style built above stays.
            try{
                if((img_url!=null) || !(img_url.equals(""))) {
                    // Only a non-empty img_url starts the download.
                    if (img_url.length() > 0) {
                        URL url = new URL(img_url);
                        URLConnection conn = url.openConnection();
                        BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
                        final Bitmap bitmap = BitmapFactory.decodeStream(bis);
                        bis.close();

                        // BigPictureStyle replaces the BigTextStyle set above, and the bitmap also
                        // takes the launcher icon's place as the large icon.
                        Notification.BigPictureStyle bpn= new Notification.BigPictureStyle(build);
                        bpn.setBigContentTitle(notititle);
                        bpn.setSummaryText(notimsg);
                        bpn.bigPicture(bitmap);

                        build.setLargeIcon(bitmap);
                        build.setStyle(bpn);
                    }
                }

            } catch (Exception e){
                Log.e("push_img_er",e.toString());
            }

            notificationManager = (NotificationManager)getSystemService(getApplicationContext().NOTIFICATION_SERVICE);
            // Creating a channel whose ID already exists keeps the user's settings for it, so
            // repeating this on every message only makes sure the channel exists before notify.
            notificationManager.createNotificationChannel(new NotificationChannel("interior_pricepush", "알림", NotificationManager.IMPORTANCE_HIGH));
            // The ID is whole seconds since the epoch, so two pushes within one second share an ID
            // and the later replaces the earlier: 5999 ms and 5001 ms both give ID 5.
            notificationManager.notify((int) (System.currentTimeMillis()/1000), build.build());

        } else {
            notificationManager = (NotificationManager)getSystemService(getApplicationContext().NOTIFICATION_SERVICE);

            // This builder has no channel ID; PRIORITY_HIGH below does the job that channel
            // importance does on newer versions.
            final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setTicker("알림이 도착했습니다.")
                    .setContentTitle(notititle)
                    .setContentText(notimsg)
                    .setAutoCancel(true)//선택시 상태바에서 없어짐.
                    .setSound(defaultSoundUri)
                    .setShowWhen(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(notititle).bigText(notimsg))
                    .setNumber(1)
                    .setContentIntent(pendingIntent);

            // As in the Android 8 branch, a failed download is logged and the text-only
            // notification still posts.
            try{
            if((img_url!=null) || !(img_url.equals(""))) {
                if (img_url.length() > 0) {
                    URL url = new URL(img_url);
                    URLConnection conn = url.openConnection();
                    BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
                    final Bitmap bitmap = BitmapFactory.decodeStream(bis);
                    bis.close();

                    // The same picture swap as in the Android 8 branch, using the compat style on
                    // a builder that already holds BigTextStyle.
                    NotificationCompat.BigPictureStyle bpn= new NotificationCompat.BigPictureStyle();
                    bpn.setBigContentTitle(notititle);
                    bpn.setSummaryText(notimsg);
                    bpn.bigPicture(bitmap);

                    notificationBuilder.setLargeIcon(bitmap);
                    notificationBuilder.setStyle(bpn);
                }
            }
            } catch (Exception e){
                Log.e("push_img_er",e.toString());
            }

            // Uses the same seconds-based ID as above, so one push per second replaces another in
            // the same way.
            notificationManager.notify((int) (System.currentTimeMillis()/1000), notificationBuilder.build());
        }

        // An empty badge sends nothing; "3" sets 3, and text that Integer.parseInt rejects, such
        // as "x", falls back to 1.
        if(!badge.equals("")) {
            try {
                setBadge(getApplicationContext(),Integer.parseInt(badge));
            }catch (Exception e){
                setBadge(getApplicationContext(),1);
            }
        }
    }

    /**
     * Sends the count as a broadcast carrying the package and launcher activity names; only
     * receivers listening for this action react, and nothing is sent when the app has no launcher
     * activity.
     */
    public static void setBadge(Context context, int count){
        String launcherClassName = getLauncherClassName(context);
        if (launcherClassName == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count); //count
        intent.putExtra("badge_count_package_name", context.getPackageName()); //package name
        intent.putExtra("badge_count_class_name", launcherClassName); //class name
        context.sendBroadcast(intent);
    }

    /**
     * Lists every MAIN/LAUNCHER activity the package manager returns and picks the first one whose
     * package matches this app, compared without regard to case; it returns null when none
     * matches, and with several launcher activities the query order decides.
     */
    public static String getLauncherClassName(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resolveInfoList) {
            String pkgName = resolveInfo.activityInfo.applicationInfo.packageName;
            if (pkgName.equalsIgnoreCase(context.getPackageName())) {
                return resolveInfo.activityInfo.name;
            }
        }
        return null;
    }

    // 새로운 토큰이 생성될 때마다 해당 콜백이 호출된다.
    @Override
    public void onNewToken(String s) {
        // Only the static field is updated; this method does not send the token anywhere itself.
        MyApplication.push_id = s;
    }
}
