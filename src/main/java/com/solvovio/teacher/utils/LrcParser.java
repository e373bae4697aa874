/*
 * Parses LRC lyric files into timestamped LrcContent entries, which it keeps in one list exposed
 * by getLrcContents. parseLrc splits the whole file text on brackets and keeps one time per
 * fragment. loadLrcFile reads line by line and adds an entry for every time tag. Both append to
 * the same list and sort it, so repeated calls on one instance accumulate entries. Times come from
 * parseTimeToMillis and encodings from detectCharset.
 */
package com.solvovio.teacher.utils;

import com.solvovio.teacher.bean.LrcContent;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LrcParser {
    private List<LrcContent> lrcContents = new ArrayList<>();
    /**
     * Filled field by field and added to the list, then replaced by a fresh object, so later
     * parsing does not alter entries already added.
     */
    private LrcContent currentContent = new LrcContent();

    /**
     * Strips two fixed watermark strings from the text before it is split into tags.
     */
    private String format(String content) {
        return content.replaceAll("歌词千寻", "")
                .replaceAll("http://www.lrcgc.com", "");
    }

    /**
     * Joins lines with no separator, so line breaks are lost; on any failure it returns the text
     * read so far.
     */
    private String readFileText(String path) {
        String res = "";
        File file = new File(path);
        try {
            String encoding = detectCharset(file);
            FileInputStream fis = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(fis, encoding);
            BufferedReader reader = new BufferedReader(inputStreamReader);

            String line;
            while ((line = reader.readLine()) != null) {
                res += line;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 解析lrc内容，逐行解析，并设置时间到进度条的映射关系
     *
     * @param lrcPath
     * @return
     */
    public String parseLrc(String lrcPath) {
        File file = new File(lrcPath);
        //lrc 文件为空时退出
        if (file.length() == 0) {
            return "";
        }
        String content = FileUtils.readFile(lrcPath, FileUtils.getCharset(lrcPath));

        /*前期需要对原始文件去水印*/
        content = format(content);
        // Splitting "[00:01.02]hello[00:03.00]hi" on "[" gives "", "00:01.02]hello" and
        // "00:03.00]hi"; the empty leading piece is skipped below.
        String[] contents = content.split("\\[");
        for (String line : contents) {
            if (line.length() == 0) {
                continue;
            }

            String[] lrc = line.split("]");
            //时间和歌词分离正常情况下返回是一个长度为2的数组
            if (lrc.length == 2) {
                currentContent.setLrcTime(parseTimeToMillis(lrc[0]));
                currentContent.setLrcStr(lrc[1]);
                lrcContents.add(currentContent);
                currentContent = new LrcContent();

            }
        }

        //必须对获得的列表进行排序(升序)
        Collections.sort(lrcContents);
        // Always returns an empty string; the results are read through getLrcContents.
        return "";
    }

    /**
     * 解析lrc内容，正则解析，并设置时间到进度条的映射关系
     *
     * @param lrcPath
     * @return
     */
    public String loadLrcFile(String lrcPath) {
        StringBuilder stringBuilder = new StringBuilder();
        File file = new File(lrcPath);
        FileInputStream fis = null;
        try {
            String encoding = detectCharset(file);
            fis = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(fis, encoding);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line;
            while (null != (line = reader.readLine())) {
                if (line.isEmpty()) continue;
                // The greedy ".*]" matches up to the last "]", so split[1] is the lyric after all
                // the tags; a line holding only tags gives fewer than two pieces and is skipped.
                String[] split = line.split(".*\\]");
                if (split.length < 2) continue;
                String lrcContent = split[1];

                // Each bracketed tag becomes its own entry that shares the line's lyric, with the
                // brackets stripped before the time is read; a tag whose minutes part is not
                // numeric parses as time 0.
                Matcher mLrcTimeMatcher = Pattern.compile("(\\[.*?\\])").matcher(line);
                while (mLrcTimeMatcher.find()) {//一句歌词会有多个时间标签
                    final String time = mLrcTimeMatcher.group();
                    currentContent.setLrcTime(parseTimeToMillis(time.substring(1, time.length() - 1)));
                    currentContent.setLrcStr(lrcContent);
                    lrcContents.add(currentContent);
                    currentContent = new LrcContent();
                }
            }
            // Ordering follows LrcContent's own comparison, and the sort runs only if the whole
            // file was read.
            Collections.sort(lrcContents);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing or unreadable file returns the apology message; success and any other
            // failure return an empty string.
            stringBuilder.append("Sorry, 该歌曲暂无歌词");
        } catch (IOException e) {
            e.printStackTrace();
            stringBuilder.append("Sorry, 该歌曲暂无歌词");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 歌词时间格式,毫秒值是3位或者没有
     * [00:00.40]歌词
     * [00:01.02]歌词
     *
     * @param timeStr
     * @return
     */
    public int parseTimeToMillis(String timeStr) {
        int min = 0;
        int sec = 0;
        int mill = 0;
        // "01:02.40" becomes "01@02@40" and splits into minutes, seconds and hundredths.
        timeStr = timeStr.replace(":", ".").replace(".", "@");
        String[] times = timeStr.split("@");
        // Only a string made wholly of separators, such as ":", splits into zero pieces.
        if (times.length == 0) {
            return 0;
        }
        try {
            // If the minutes fail to parse, the seconds are skipped and both stay 0.
            min = Integer.parseInt(times[0]);
            // A tag without ":" or "." leaves times length 1 and no seconds field.
            if (times.length > 1) {
                sec = Integer.parseInt(times[1]);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (times.length >= 3) { //有毫秒字符
            String millStr = times[2];
            // Three digits keep the first two ("403" becomes "40") and one digit is padded ("4"
            // becomes "40"), so the field is read as hundredths.
            if (millStr.length() > 2) { //毫秒是3位的
                millStr = millStr.substring(0, 2);
            }
            if (millStr.length() == 1) {
                millStr += "0";
            }
            try {
                mill = Integer.parseInt(millStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // "01:02.40" gives (1*60+2)*1000+40*10 = 62400 ms.
        return (min * 60 + sec) * 1000 + mill * 10;
    }

    public List<LrcContent> getLrcContents() {
        return lrcContents;
    }

    /**
     * 判断文件的编码格式
     *
     * @param file
     * @return 文件编码格式
     * @throws Exception
     */
    public static String detectCharset(File file) throws Exception {
        // Reads only the first two bytes as one big-endian value; for an empty file both reads
        // return -1, the value matches nothing, and GBK is chosen.
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
        int head;
        try {
            // 根据文件头两个字节判断编码
            head = (bis.read() << 8) + bis.read();
        } finally {
            bis.close();
        }
        String charset;
        // 0xEFBB, the start of the UTF-8 byte-order mark, selects UTF-8, while 0xFEFF and 0xFFFE
        // are the two UTF-16 marks; 0x5C75 and every other header give GBK.
        if (head == 0x5C75)
            charset = "GBK";
        else if (head == 0xEFBB)
            charset = "UTF-8";
        else if (head == 0xFEFF)
            charset = "UTF-16BE";
        else if (head == 0xFFFE)
            charset = "Unicode";
        else
            charset = "GBK";
        return charset;
    }
}
