/*
 * Static helpers that hand out fixed lists: font asset paths, label and number home entries, date
 * patterns, colors, size names and remote image addresses. They also build a theme folder under
 * the directory from App.getContext().getCacheThemeFile(). For the theme, createTheme calls
 * copyAssets three times in order. Each call either copies a binary asset or, for the description,
 * reads the asset as text through getStringFromAssets and writes it with writeString2File after
 * putting the theme name in place of a placeholder. The only shared state is the lazily filled
 * font list.
 */
package com.dallatro.qweas.jianpan.util;

import android.content.Context;
import android.graphics.Color;

import com.dallatro.qweas.jianpan.App;
import com.dallatro.qweas.jianpan.entity.HomeModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ThisUtils {

    public static final String SP_ENTER_SIGN = "enterSign";
    public static final String SP_IS_FIRST = "isFirst";

    /**
     * Filled once by getFonts and reused after that; nothing in this class removes entries from
     * it.
     */
    private static final ArrayList<String> fonts = new ArrayList<>();

    /**
     * Returns the same list instance on every call, so a change a caller makes is seen by every
     * later caller; if a caller empties it, the next call fills it again.
     */
    public static ArrayList<String> getFonts() {

        if (fonts.isEmpty()){
            fonts.add("fonts/方正小篆体.ttf");
            fonts.add("fonts/方正悬针篆变简体.TTF");
            fonts.add("newfonts/经典繁方篆.TTF");
            fonts.add("fonts/书体坊郭小语钢笔楷体.ttf");
            fonts.add("fonts/文鼎特颜楷.ttf");
            fonts.add("fonts/方正字迹-元童楷隶简体.TTF");
            fonts.add("fonts/方正字迹-张灏硬笔楷书.ttf");
            fonts.add("fonts/方正宋刻本秀楷简体.TTF");
            fonts.add("fonts/方正硬笔楷书繁体.ttf");
            fonts.add("newfonts/汉仪中楷简.ttf");
            fonts.add("newfonts/汉仪劲楷简.ttf");
            fonts.add("newfonts/汉仪许静行楷W.ttf");
            fonts.add("newfonts/汉仪颜楷繁.ttf");
            fonts.add("newfonts/经典繁毛楷.TTF");
            fonts.add("newfonts/腾祥铁山楷书繁.ttf");
            fonts.add("newfonts/苏新诗柳楷简.ttf");
            fonts.add("fonts/全新硬笔隶书简.ttf");
            fonts.add("fonts/华文隶书.TTF");
            fonts.add("fonts/方正华隶简体.ttf");
            fonts.add("fonts/方正古隶繁体.ttf");
            fonts.add("newfonts/方正铁筋隶书简体.ttf");
            fonts.add("newfonts/汉仪中隶书简.ttf");
            fonts.add("newfonts/汉仪范笑歌隶书简.ttf");
            fonts.add("newfonts/汉仪赤云隶 W.ttf");
            fonts.add("newfonts/汉仪铁山隶书简.ttf");
            fonts.add("newfonts/禹卫书法隶书简体.ttf");
            fonts.add("newfonts/经典细隶书简.TTF");
            fonts.add("fonts/书体坊禚效锋行草体.ttf");
            fonts.add("newfonts/锐字工房云字库行草.ttf");
            fonts.add("newfonts/默陌纸鸢行草书加粗.ttf");

        }
        return fonts;
    }

    /**
     * readLine drops line endings and the lines are joined with nothing between them, so a
     * two-line asset "a" then "b" comes back as "ab". Any exception is printed and the text read
     * so far is returned, which is an empty string if the open failed.
     */
    public static String getStringFromAssets(String path) {
        StringBuffer sb = new StringBuffer();
        try (InputStreamReader isr = new InputStreamReader(App.getContext().getAssets().open(path));
             BufferedReader br = new BufferedReader(isr)) {
            String str;
            while ((str = br.readLine()) != null) {
                sb.append(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 依次创建主题文件，任一步失败即返回0
     */
    public static int createTheme(Context context, String fileName) {

        // Steps run as 1, 2, 3, and each step runs only if the one before returned non-zero. If
        // step 2 fails, step 3 is skipped and 0 is returned; full success returns the 2 from step
        // 3.
        int i = copyAssets(context, fileName, 1);

        if (i != 0){
            i = copyAssets(context, fileName, 2);
            if (i != 0){
                i = copyAssets(context, fileName, 3);
            }
        }

        return i;
    }

    /**
     * @param type 1.创建theme.hwt， 2.创建icon图标， 其他.创建 description.xml
     * @return 成功返回2，失败返回0
     */
    private static int copyAssets(Context context, String fileName, int type) {

        // The theme folder is the cache theme directory plus fileName; mkdirs also creates any
        // missing parent folders.
        String path = App.getContext().getCacheThemeFile().getAbsolutePath();
        File f = new File(path + "/" + fileName);
        if (!f.exists()) {
            f.mkdirs();
        }

        path = f.getAbsolutePath() + "/";
        //根据类型选择目标文件与assets源文件
        String targetPath = "";
        String assetsFile;
        // The type alone picks the target name and the asset to read, while fileName only names
        // the folder; any type other than 1 or 2 falls through to description.xml.
        if (type == 1){
            targetPath = path + "theme.hwt";
            assetsFile = "theme/default.hwt";

        }else if (type == 2){
            targetPath = path + "icons";
            assetsFile = "theme/icons";
        }else {
            targetPath = path + "description.xml";
            assetsFile = "theme/description.xml";
        }


        //已存在则删除，不存在则创建文件及文件夹
        File themeFile = new File(targetPath);
        // An existing target is removed first; otherwise FileUtils.createFile is given the path
        // before anything is written to it.
        if (themeFile.exists()) {
            themeFile.delete();
        } else {
            FileUtils.createFile(themeFile.getAbsolutePath());
        }

        try {
            // Branches on the asset path, not on type: only the description asset contains
            // "description", so it alone takes the text path with name replacement, and the others
            // are copied byte for byte.
            if (!assetsFile.contains("description")){

                InputStream inputStream = context.getAssets().open(assetsFile);
                FileOutputStream fileOutputStream = new FileOutputStream(themeFile);

                int length;
                // Copies in 1024-byte chunks; read returns -1 at end of stream, and because the
                // last chunk may be shorter, only length bytes are written each time.
                byte[] bytes = new byte[1024];
                while ((length = inputStream.read(bytes)) != -1) {
                    fileOutputStream.write(bytes, 0, length);
                }

                fileOutputStream.flush();
                inputStream.close();
                fileOutputStream.close();
                return 2;
            }else {
                return writeString2File(themeFile, getStringFromAssets(assetsFile) , fileName) ? 2 : 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns false when the file could not be written.
     */
    private static boolean writeString2File(File file, String str, String fileName){
        FileWriter fileWriter = null;
        try {
            // Every occurrence of the placeholder text is replaced with the theme name, the same
            // name used for the folder.
            String replaceStr = str.replace("需要替换的名字", fileName);
            // Passing false for append truncates any existing file; FileWriter encodes with the
            // platform default charset.
            fileWriter = new FileWriter(file, false);
            fileWriter.write(replaceStr);
            // Flushed here so a failed write is reported, not only printed when closing.
            fileWriter.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (fileWriter != null){
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an IOException, once the writer has been closed.
        return false;
    }


    /**
     * Builds a new list on each call with fixed label and number pairs in insertion order; the
     * numbers go to HomeModel unchanged.
     */
    public static ArrayList<HomeModel> getHomeModel(){
        ArrayList<HomeModel> homeModels = new ArrayList<>();
        homeModels.add(new HomeModel("一笔艺术签", 901));
        homeModels.add(new HomeModel("一笔商务签", 905));
        homeModels.add(new HomeModel("连笔商务签", 904));

        homeModels.add(new HomeModel("钢笔体", 378));
        homeModels.add(new HomeModel("明星手写体", 5));
        homeModels.add(new HomeModel("真人手写", 8));
        homeModels.add(new HomeModel("手写体", 390));
        homeModels.add(new HomeModel("潦草体", 375));
        homeModels.add(new HomeModel("草书体", 7));
        homeModels.add(new HomeModel("萝莉体", 317));
        homeModels.add(new HomeModel("娃娃体", 355));
        homeModels.add(new HomeModel("火柴文", 305));
        return homeModels;
    }

    /**
     * Date pattern strings with year, month and day in four separator styles, returned in a new
     * list on each call.
     */
    public static ArrayList<String> getSignDateFormat(){
        ArrayList<String> models = new ArrayList<>();
        models.add("yyyy年MM月dd日");
        models.add("yyyy-MM-dd");
        models.add("yyyy.MM.dd");
        models.add("yyyy/MM/dd");
        return models;
    }

    public static ArrayList<Integer> getSignColor(){
        ArrayList<Integer> models = new ArrayList<>();
        // Color.parseColor turns #RRGGBB into an opaque ARGB int, so "#141718" becomes 0xFF141718;
        // a malformed string would throw IllegalArgumentException.
        models.add(Color.parseColor("#141718"));
        models.add(Color.parseColor("#545767"));
        models.add(Color.parseColor("#FFC416"));
        models.add(Color.parseColor("#FE4951"));
        models.add(Color.parseColor("#59C23D"));
        models.add(Color.parseColor("#FA6400"));
        models.add(Color.parseColor("#3976FC"));
        models.add(Color.parseColor("#118C90"));
        return models;
    }

    /**
     * Size names as display strings in a new list; no numeric sizes are attached here.
     */
    public static ArrayList<String> getSignDateSize(){
        ArrayList<String> models = new ArrayList<>();
        models.add("小五号");
        models.add("五号");
        models.add("小四号");
        models.add("四号");
        models.add("小三号");
        models.add("三号");
        return models;
    }

    /**
     * Builds a new list of 26 remote image addresses on each call, kept in insertion order;
     * nothing here checks that they load.
     */
    public static List<String> getHomeMore(){
        List<String> urlList = new ArrayList<>();

        urlList.add("https://inews.gtimg.com/newsapp_bt/0/13272237968/641");
        urlList.add("https://inews.gtimg.com/newsapp_bt/0/13272238844/641");
        urlList.add("https://inews.gtimg.com/newsapp_bt/0/13272238816/641");
        urlList.add("https://inews.gtimg.com/newsapp_bt/0/13272238815/641");
        urlList.add("https://inews.gtimg.com/newsapp_bt/0/13272238830/641");
        urlList.add("https://inews.gtimg.com/newsapp_bt/0/13272238812/641");
        urlList.add("https://inews.gtimg.com/newsapp_bt/0/13272238824/641");
        urlList.add("https://inews.gtimg.com/newsapp_bt/0/13272237965/641");
        urlList.add("https://inews.gtimg.com/newsapp_bt/0/13272238817/641");
        urlList.add("https://inews.gtimg.com/newsapp_bt/0/13272238818/641");

        urlList.add("https://img2.woyaogexing.com/2020/03/04/1cdfabbc25b44194873c9e1a7c72e795!1242x9999.jpeg");
        urlList.add("https://img2.woyaogexing.com/2020/03/04/345cf1a29d0940ce882cb14cc3db2fae!1242x9999.jpeg");
        urlList.add("https://img2.woyaogexing.com/2020/03/04/14754828ceb04cdd825b81a958a29914!1242x9999.jpeg");
        urlList.add("https://img2.woyaogexing.com/2020/03/04/7a9420131e144525807a35f4eb34eacd!1242x9999.jpeg");
        urlList.add("https://img2.woyaogexing.com/2020/03/04/f711ff01d83d4a7da10ead4391fed245!1242x9999.jpeg");
        urlList.add("https://img2.woyaogexing.com/2020/03/04/db8152cc204f494ab8aa877c73c38f53!1242x9999.jpeg");

        urlList.add("https://inews.gtimg.com/newsapp_bt/0/13272237972/641");
        urlList.add("https://inews.gtimg.com/newsapp_bt/0/13272237969/641");
        urlList.add("https://inews.gtimg.com/newsapp_bt/0/13272237954/641");
        urlList.add("https://inews.gtimg.com/newsapp_bt/0/13272238819/641");

        urlList.add("https://inews.gtimg.com/newsapp_bt/0/13272238839/641");
        urlList.add("https://inews.gtimg.com/newsapp_bt/0/13272238822/641");
        urlList.add("https://inews.gtimg.com/newsapp_bt/0/13272238820/641");
        urlList.add("https://inews.gtimg.com/newsapp_bt/0/13272238827/641");

        urlList.add("https://inews.gtimg.com/newsapp_bt/0/13272238825/641");
        urlList.add("https://inews.gtimg.com/newsapp_bt/0/13272238829/641");

        return urlList;
    }

    /**
     * Same pattern as getHomeMore, with six addresses.
     */
    public static List<String> getHomeData(){
        List<String> urlList = new ArrayList<>();

        urlList.add("https://img2.woyaogexing.com/2020/03/04/703814863905470cba4609a842412d1a!1242x9999.jpeg");
        urlList.add("https://img2.woyaogexing.com/2020/03/04/39984835d34841569aa8c3e620384bfb!1242x9999.jpeg");
        urlList.add("https://img2.woyaogexing.com/2020/03/04/ad0b25b0cf8a420f9146b6ab252f91fe!1242x9999.jpeg");

        urlList.add("https://inews.gtimg.com/newsapp_bt/0/13272237964/641");
        urlList.add("https://inews.gtimg.com/newsapp_bt/0/13272237967/641");
        urlList.add("https://inews.gtimg.com/newsapp_bt/0/13272237966/641");

        return urlList;
    }
}
