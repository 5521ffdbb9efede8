/*
 * Reads one spreadsheet file on a pool thread: main submits a single task, and readExcel opens the
 * file and parses it while holding a lock chosen by the id.
 */
package com.velsaro.excel;

import com.velsaro.excel.util.ExcelUtil;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * excel 并发
 **/
public class Test {

    public static void main(String[] args) {
        // The loop runs once; k is an effectively final copy of i for the anonymous task.
        for (int i=0;i<1;i++){
           int k=i;
            ExecutorService executorService = new ThreadPoolExecutor(1, 10, 60,
                    TimeUnit.SECONDS, new
                    ArrayBlockingQueue<Runnable>(10));
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {

                        readExcel(k,123);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });
            // shutdown refuses new tasks but lets the accepted one finish.
            executorService.shutdown();
        }
    }

    public static void readExcel(int k,int id) throws IOException {
        String fileName = "D://test.xls";

        // 这里 需要指定读用哪个class去读
        InputStream inputStream =  new BufferedInputStream(new FileInputStream(fileName));
        // intern yields one shared String per distinct value, so all calls with id 123 synchronize
        // on the same monitor.
        String lock = String.valueOf(id).intern();
        synchronized (lock){
            try {
                ExcelUtil.readExcel(inputStream,Entity.class,new ExcelListener());

            }catch (Exception e){
                e.printStackTrace();
            }finally {
                // Closes the stream whether parsing succeeds or fails; a file that cannot be
                // opened throws before the lock.
                inputStream.close();
            }
        }

    }

}
