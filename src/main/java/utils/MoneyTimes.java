/*
 * Generates random integer amounts: setArray splits a total into positive parts at distinct random
 * cut points, and setArray2 returns four independent values.
 */
package utils;

import java.util.Arrays;
import java.util.Random;

public class MoneyTimes {
    /**
     * Needs 1 <= times < money, because array has money slots and index times is written; each
     * part is at least 1 and they sum to money.
     */
    public static int[] setArray(int money,int times){
        Random random = new Random();
        //总金额
        int total_money = money;
        //时间次数（元素个数）
        int total_time = times;
        //需要分配的数组
        int[] arr = new int[total_time];
        //初始化数组
        int[] array = new int[total_money];
        int temp;
        //初始化待分配区间
        for (int i = 0; i < total_money; i++) {
            array[i] = i;
        }
        //随机化分配区间，适用Fisher-Yates洗牌算法
        for (int i = 1; i < total_time; i++) {
            // rand falls in [i, money-1], so index 0 keeps 0 and indices 1..times-1 receive
            // distinct cut points.
            int rand = random.nextInt(total_money - i) + i;
            temp = array[i];
            array[i] = array[rand];
            array[rand] = temp;
        }
        array[total_time] = total_money;
        Arrays.sort(array,0,total_time + 1);
        for(int i = 1;i <= total_time;i++){
            // With money 10, times 3 and cuts 4 and 7, the sorted 0,4,7,10 gives parts 4,3,3.
            arr[i - 1] = array[i] - array[i - 1];
        }
        return arr;
    }
    public static int[] setArray2(){
        int[] qian = new int[4];
        Random random = new Random();
        for (int i = 0; i < qian.length; i++) {
            // Each value lies in 100..199.
            qian[i] = random.nextInt(100)+100;
        }
        return qian;
    }
}
