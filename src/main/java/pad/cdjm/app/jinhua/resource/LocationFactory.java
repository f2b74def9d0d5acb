/*
 * Computes and caches the on-screen pixel positions of a card-table layout with five seats, by
 * scaling coordinates given for a 480x320 landscape design to the real screen. init reads the
 * screen size from the activity and must run first, then loadLocation fills every cache in an
 * order where later tables read earlier ones directly: icon backs, then compare buttons, then
 * banker marks, then chips and notice bubbles. Each getter builds its static array on first call
 * and returns the same array afterwards, so callers share and can alter the stored values.
 * redressX and redressY scale each axis separately, redress scales by JmSystem.scale, and the
 * restore methods undo the per-axis scaling.
 */
package pad.cdjm.app.jinhua.resource;

import android.content.Context;
import android.view.WindowManager;

import com.cymefen.app.game.system.JmSystem;

import java.util.ArrayList;
import java.util.List;

import pad.cdjm.app.jinhua.base.Tools;
import pad.cdjm.app.jinhua.ui.activity.JinhuaActivity;

/**
 * Android Pad 尺寸适配
 * Android 横屏适配
 */
public class LocationFactory {
    /**
     * Only used by getScreenSize, which casts it to JinhuaActivity, so init must receive that
     * activity.
     */
    private static Context context = null;
    /**
     * Starts at the 480x320 design size, so redressX and redressY return their input unchanged
     * until getScreenSize replaces these values.
     */
    private static int screenWidth = 480;
    private static int screenHeight = 320;
    /**
     * Bottom strip kept free of table widgets; loadLocation rescales it with redressY before the
     * bet tables and statistic table subtract it.
     */
    private static int adHeight = 48 ;
    private static int[] ruleLocation = null;
    private static int[] chatLocation =null;
    /**
     * Five seat anchors indexed 0 to 4; the poker, icon, name and compare-movie tables index this
     * array directly and need it filled first.
     */
    private static int[][] iconBackLocations = null;
    private static int[][] iconLocations = null;
    private static int[] statisticTableLocation = null;//筹码显示表
    private static int[] coinCountLocation = null;
    private static List<int[][]> pokerLocus = null;//环形扑克坐标（depend4iconBackLocation）
    private static int[] pokerLocation = null;
    /**
     * Fifteen end points, three cards for each of the five seats, stored seat by seat so seat p
     * card i sits at p*3+i.
     */
    private static int[][] pokerEndLocations = null;
    private static int[][] nameLocations = null;//用户名显示
    private static int[][] compareLocations = null;
    private static int[][] bankerMarkLocations = null;
    private static int[][] coinInBodyLocation = null;
    private static int[] followButtonLocation = null;
    private static int[] addButtonLocation = null;
    private static int[] giveinButtonLocation = null;
    private static int[] followTableLocation = null;
    private static int[] addTableLocation = null;
    private static int[] giveinTableLocation = null;
    private static int[] lookallButtonLocation = null;
    private static int[] autoButtonLocation = null;
    private static int[] startButtonLocation = null;
    private static int[][] activeNoticeLocatiuons = null;
    private static int[][] sharePokerLocations = null;
    private static int[][] sharePokerButtonLocations = null;
    private static int[][] sharePokerMarkLocations = null;
    private static int[][] buyHimMarkLocations = null;
    private static int[] menuLeaderboardLocation = null;
    private static int[] menuAchievementLocation = null;
    private static int[] menuSetLocation = null;
    private static int[] menuHelpLocation = null;
    private static int[][] noticeBetLedLocations = null;
    private static List<int[][]> lookCardLocationsList = null;
    private static int[][] compareMovieLocation = null;
    private static int[] luckyMoneyLocation = null;
    private static int[] beeLoaction = null;
    private static int[] progressLocation = null;
    private static  int[] userCoinCountLocation = null;
    private static int[] userBetCountLocation = null;
    private static int[] menuBackLocation = null;
    /**
     * Six stacked menu slots built once from menuBackLocation; slot 0 is the menu back itself.
     */
    private static int[][] menuButtonLocation = null;
    private static int[] menuBackShowLocation = null;
    private static int[][] clockLedLocation = null;
    /**
     * Button count behind the cached menuBackShowLocation; a call with another count rebuilds that
     * cache.
     */
    private static int menuButtonCount =3;

    /**
     * Stores the context, reads the screen size and places the bee and progress images centred
     * horizontally; both are only built when null, so calling init again after releaseLoadLocation
     * restores them.
     */
    public static void init(Context context){
        LocationFactory.context = context;
        getScreenSize();
        // Widths use redress while the centre uses the real screen width, so the image stays
        // centred whatever JmSystem.scale is.
        int beeWidth = redress(180);
        int progressWidth = redress(417);
        if(beeLoaction == null){
            beeLoaction = new int[] {
                    screenWidth/2 - beeWidth/2,
                    redressY(20)
            };
        }
        if(progressLocation == null){
            progressLocation = new int[] {
                    screenWidth/2 - progressWidth/2,
                    redressY(253)
            };
        }
    }

    /**
     * The order here satisfies the data dependencies: adHeight first, icon backs before pokers,
     * compare buttons before banker marks, banker marks before chips and notice bubbles. Because
     * each getter caches, values computed here are kept for later calls even if the screen size
     * changes.
     */
    public static void loadLocation(){
        // Must come before getStatisticTableLocation and the bet table getters, which subtract
        // adHeight once and cache the result.
        adHeight = redressY(48);
        getIconBackLocation((byte)0);
        getIconLocation((byte)0);
        getStatisticTableLocation();
        getCoinCountLocation();
        getAllocPokerPath();
        getCompareButtonLocation((byte)0);
        getCoinCountLocation();
        getBankerMarkLocatin((byte)0);
        getCoinInBodyLocation((byte)0);
        // Its random result is discarded; the call only makes sure coinInBodyLocation is cached.
        getThrowCoinPath((byte)0);
        getLookCardLocation((byte)1, (byte)1);
        getFollowTableLocation();
        getAddTableLocation();
        getGiveinTableLocation();
        getFollowButtonLocation();
        getAddButtonLocation();
        getGiveinButtonLocation();
        getLookallButtonLocation();
        getAutoButtonLocation();
        getActiveNoticeLocation((byte)0);
        getShareButtonLocation(0);
        getSharePokerLocation(0);
        getShareMarkLocation(0);
        getStartButtonLocation();
        getMenuAchievementLocation();
        getMenuHelpLocation();
        getMenuLeaderboardLocation();
        getMenuSetLocation();
        getNoticeBetLedLocation((byte)0);
        getRuleLocation();
        getChatLocation();
        getCompareMovieLocation((byte)0);
        getUserBetCountLocation();
        getUserCoinCountLocation();
    }

    /**
     * Forces landscape numbers: if the display reports portrait, width and height are swapped so
     * screenWidth is the larger side.
     */
    public static void getScreenSize(){
        // Throws ClassCastException if context is not a JinhuaActivity, and a NullPointerException
        // if init has not run.
        WindowManager manager = ((JinhuaActivity)context).getWindowManager();
        screenWidth = manager.getDefaultDisplay().getWidth();
        screenHeight = manager.getDefaultDisplay().getHeight();
        if(screenWidth < screenHeight){
            int temp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = temp;
        }

        System.out.println("screenWidth="+screenWidth+", screenHeight="+screenHeight);
    }

    /**
     * Rebuilds all fifteen card paths on each call, one from the shared start point to each seat's
     * card end point, as returned by Tools.getLinePoint.
     */
    public static void getAllocPokerPath(){
        pokerLocus = new ArrayList<int[][]>();
        // Start point comes first so its cached array is the shared start of all fifteen paths.
        int[] startPoint = getPokerStartLocation();
        for(int i=0; i<15; i++){
            pokerLocus.add(Tools.getLinePoint(startPoint, getPokerEndLocation(i)));
        }
    }

    /**
     * Only the x coordinate is set, centring the big card back on design x 240; y keeps the int
     * array default of 0.
     */
    public static int[] getPokerStartLocation(){
        if(pokerLocation == null){
            pokerLocation = new int[2];
            pokerLocation[0] = redressX(240) - ImageFactory.Image.POKER_BACK_BIG.getWidth()/2;
        }

        return pokerLocation;
    }

    /**
     * Builds the table on first call from iconBackLocations, so getIconBackLocation must already
     * have run; index runs 0 to 14.
     */
    public static int[] getPokerEndLocation(int index){
        if(pokerEndLocations == null){
            pokerEndLocations = new int[15][2];
            //0
            int[] ps01 = new int[]{
                    redressX(240) - ImageFactory.Image.POKER_BACK_BIG.getWidth()/2,
                redressY(restoreY(iconBackLocations[0][1]) + 35)
            };
            // The side cards sit one card width plus 2 px to the right and left of the centre
            // card, so seat 0 shows three cards in a row.
            int[] ps02 = new int[]{ps01[0] + ImageFactory.Image.POKER_BACK_BIG.getWidth() + 2, ps01[1]};
            int[] ps00 = new int[]{ps01[0] - ImageFactory.Image.POKER_BACK_BIG.getWidth() - 2, ps01[1]};
            pokerEndLocations[0] = ps00;
            pokerEndLocations[1] = ps01;
            pokerEndLocations[2] = ps02;
            //1
            int[] ps10 = new int[]{ redressX(restoreX(iconBackLocations[1][0]) - 24), redressY(restoreY(iconBackLocations[1][1]) + 21) };
            // Each further card moves 7 design units left and 4 down from the previous, fanning
            // the three cards diagonally toward the table centre.
            int[] ps11 = new int[]{ ps10[0]- redressX(7), ps10[1]+ redressY(4) };
            int[] ps12 = new int[]{ ps11[0]- redressX(7), ps11[1]+redressY(4)};
            pokerEndLocations[3] = ps10;
            pokerEndLocations[4] = ps11;
            pokerEndLocations[5] = ps12;
            //2
            int[] ps20 = new int[]{redressX(restoreX(iconBackLocations[2][0]) - 11), redressY(restoreY(iconBackLocations[2][1]) + 30 + 1)};
            // Seats 2 and 3 fan mostly downward, 3 units sideways and 7 down per card; seat 2
            // steps left and seat 3 steps right.
            int[] ps21 = new int[]{ps20[0]-redressX(3), ps20[1] + redressY(7)};
            int[] ps22 = new int[]{ps21[0]-redressX(3), ps21[1] + redressY(7)};
            pokerEndLocations[6] = ps20;
            pokerEndLocations[7] = ps21;
            pokerEndLocations[8] = ps22;
            //3
            int[] ps30 = new int[]{redressX(restoreX(iconBackLocations[3][0]) - 1), redressY(restoreY(iconBackLocations[3][1])+ 30 +1)};
            int[] ps31 = new int[]{ps30[0]+redressX(3), ps30[1]+ redressY(7)};
            int[] ps32 = new int[]{ps31[0]+redressX(3), ps31[1]+redressY(7)};
            pokerEndLocations[9] = ps30;
            pokerEndLocations[10] = ps31;
            pokerEndLocations[11] = ps32;
            //4
            int[] ps40 = new int[]{redressX(restoreX(iconBackLocations[4][0]) + 26), redressY(restoreY(iconBackLocations[4][1]) + 21+1)};
            // Mirror of seat 1: the fan steps 7 units right instead of left.
            int[] ps41 = new int[]{ps40[0]+redressX(7), ps40[1]+redressY(4)};
            int[] ps42 = new int[]{ps41[0]+redressX(7), ps41[1]+redressY(4)};
            pokerEndLocations[12] = ps40;
            pokerEndLocations[13] = ps41;
            pokerEndLocations[14] = ps42;
        }
        return pokerEndLocations[index];
    }

    /**
     * Picks path position*3+index and returns its point at step; for example position 2, index 1,
     * step 5 reads point 5 of path 7. getAllocPokerPath must have run, and step must lie within
     * that path's length.
     */
    public static int[] getAllocPokerLocation(byte position, byte index, byte step){
        return pokerLocus.get(position * 3 + index)[step];
    }

    /**
     * Seats 0 to 2 use design coordinates directly; seats 3 and 4 mirror seats 2 and 1 about
     * design x 240 and then shift left.
     */
    public static int[] getIconBackLocation(byte position){//头像、背景板
        if(iconBackLocations == null){
            iconBackLocations = new int[5][2];
            // Seat 0 is centred on design x 240 by subtracting half the icon back width.
            iconBackLocations[0][0] =redressX(240)- ImageFactory.Image.BACK_ICON.getWidth()/2;
            iconBackLocations[0][1] = redressY(179);
            iconBackLocations[1][0] = redressX(372);
            iconBackLocations[1][1] = redressY(118);
            iconBackLocations[2][0] = redressX(448);
            iconBackLocations[2][1] = redressY(0);
            //对称点计算公式=(基准值*2-另一边的值)
            iconBackLocations[3][0] = redressX(240-(restoreX(iconBackLocations[2][0])-240)-30);
            iconBackLocations[3][1] = iconBackLocations[2][1];
            // Same mirror for seat 1 but the shift is 30*sqrt(2): 240 - (372 - 240) - 42.43 =
            // 65.57, cast to 65 before scaling.
            iconBackLocations[4][0] = redressX((int)(240-(restoreX(iconBackLocations[1][0])-240)-30*Math.sqrt(2)));
            iconBackLocations[4][1] = iconBackLocations[1][1];
        }

        return iconBackLocations[position];
    }

    /**
     * Needs iconBackLocations filled. Seats 0, 1 and 4 get small scaled offsets; seats 2 and 3
     * reuse the very same arrays as iconBackLocations, so changing one changes the other.
     */
    public static int[] getIconLocation(byte position){//玩家头像信息（dependency4iconBackLocation）
        if(iconLocations == null){
            int[][] refrence = iconBackLocations;
            iconLocations = new int[][]{
                    {
                            refrence[0][0] + redress(1),
                            refrence[0][1] + redress(2)
                    },
                    {
                            refrence[1][0] + redress(3),
                            refrence[1][1] + redress(3)
                    },
                    refrence[2],
                    refrence[3],
                    {
                            refrence[4][0] + redress(2),
                            refrence[4][1] + redress(2)
                    }
            };
        }

        return iconLocations[position];
    }

    /**
     * Returns four values: x at the left edge, y so the table's bottom sits 1 px above the ad
     * strip, then two scaled offsets of 20 and 25.
     */
    public static int[] getStatisticTableLocation(){//筹码显示表
        if(statisticTableLocation == null){
            statisticTableLocation = new int[4];
            statisticTableLocation[0] = 0;
            //y轴原点为左上角，向下增大
            statisticTableLocation[1] = screenHeight  - adHeight - ImageFactory.Image.STATIS_TABLE.getHeight() - 1;
            statisticTableLocation[2] = redress(20);
            statisticTableLocation[3] = redress(25);
        }

        return statisticTableLocation;
    }

    /**
     * The first two values centre the coin-count image horizontally with its bottom at design y
     * 65; the last two are half the image width and half its height plus half a text size of 15,
     * measured from that corner.
     */
    public static int[] getCoinCountLocation(){
        if(coinCountLocation == null){
            int textSize = 15;
            coinCountLocation = new int[]{
                    screenWidth/2 -  ImageFactory.Image.TABLE_COIN_COUNT.getWidth()/2 ,
                    redressY(65) - ImageFactory.Image.TABLE_COIN_COUNT.getHeight(),
                    ImageFactory.Image.TABLE_COIN_COUNT.getWidth()/2,
                    ImageFactory.Image.TABLE_COIN_COUNT.getHeight()/2 + textSize/2
            };
        }

        return coinCountLocation;
    }

    /**
     * Needs iconBackLocations. Each entry holds x, y and two offsets, half the name image width
     * and half its height plus half a 12 text size. Seat 0 is centred above its icon back by 60
     * design units; seats 1 to 4 use fixed design points, and seats 2 and 4 subtract the image
     * width so the image ends at the given x.
     */
    public static int[] getNameLocation(byte position){
        if(nameLocations == null){
            int textSize = 12;
            nameLocations = new int[5][];
            nameLocations[0] = new int[]{
                    iconBackLocations[0][0] + ImageFactory.Image.BACK_ICON.getWidth()/2 - ImageFactory.Image.NAME_SHOW.getWidth()/2,
                    iconBackLocations[0][1] - redressY(60),
                    ImageFactory.Image.NAME_SHOW.getWidth()/2,
                    ImageFactory.Image.NAME_SHOW.getHeight()/2 + textSize/2
            };
            nameLocations[1] = new int[]{
                    redressX(307),
                    redressY(110),
                    ImageFactory.Image.NAME_SHOW.getWidth()/2,
                    ImageFactory.Image.NAME_SHOW.getHeight()/2 + textSize/2
            };
            nameLocations[2] = new int[]{
                    redressX(427) - ImageFactory.Image.NAME_SHOW.getWidth(),
                    redressY(3),
                    ImageFactory.Image.NAME_SHOW.getWidth()/2,
                    ImageFactory.Image.NAME_SHOW.getHeight()/2 + textSize/2
            };
            nameLocations[3] = new int[]{
                    redressX(50),
                    redressY(3),
                    ImageFactory.Image.NAME_SHOW.getWidth()/2,
                    ImageFactory.Image.NAME_SHOW.getHeight()/2 + textSize/2
            };
            nameLocations[4] = new int[]{
                    redressX(170) - ImageFactory.Image.NAME_SHOW.getWidth(),
                    redressY(110),
                    ImageFactory.Image.NAME_SHOW.getWidth()/2,
                    ImageFactory.Image.NAME_SHOW.getHeight()/2 + textSize/2
            };
        }

        return nameLocations[position];
    }

    /**
     * Seat 0 is centred on its icon back and lifted 60 design units; the others are fixed design
     * points, with seats 2 and 4 right-aligned by subtracting the button width. The banker,
     * look-card and buy-him tables derive from these.
     */
    public static int[] getCompareButtonLocation(byte position){
        if(compareLocations == null){
            compareLocations = new int[5][];
            compareLocations[0] = new int[]{
                    iconBackLocations[0][0] + ImageFactory.Image.BACK_ICON.getWidth()/2 - ImageFactory.Image.BUT_COMPARE.getWidth()/2 ,
                    iconBackLocations[0][1] - redressY(60),
            };
            compareLocations[1] = new int[]{
                    redressX(308),
                    redressY(112)
            };
            compareLocations[2] = new int[]{
                    redressX(429) - ImageFactory.Image.BUT_COMPARE.getWidth(),
                    redressY(3)
            };
            compareLocations[3] = new int[]{
                    redressX(50),
                    redressY(3),
            };
            compareLocations[4] = new int[]{
                    redressX(169) - ImageFactory.Image.BUT_COMPARE.getWidth(),
                    redressY(112)
            };
        }

        return compareLocations[position];
    }

    /**
     * Returns the same cached arrays as getCompareButtonLocation, so both buttons share one
     * position per seat.
     */
    public static int[] getBuyHimButtonLocation(byte position){

        return getCompareButtonLocation(position);
    }

    /**
     * Only four entries, read at position - 1, so position must be 1 to 4; position 0 gives index
     * -1 and an ArrayIndexOutOfBoundsException.
     */
    public static int[] getBuyHimMarkLocation(byte position){
        if(buyHimMarkLocations == null){
            buyHimMarkLocations = new int[4][];
            buyHimMarkLocations[0] = new int[]{
                    redressX(347),
                    redressY(150)
            };
            buyHimMarkLocations[1] = new int[]{
                    redressX(439),
                    redressY(41)
            };
            buyHimMarkLocations[2] = new int[]{
                    redressX(10),
                    redressY(41)
            };
            buyHimMarkLocations[3] = new int[]{
                    redressX(102),
                    redressY(151)
            };
        }

        return buyHimMarkLocations[position - 1];
    }

    /**
     * Reads compareLocations directly, so getCompareButtonLocation must run first. Each mark is
     * placed against the compare button's box: centred along its bottom for seat 0, beside it for
     * seats 1 and 4, below its corner for seats 2 and 3.
     */
    public static int[] getBankerMarkLocatin(byte position){
        if(bankerMarkLocations == null){
            bankerMarkLocations = new int[5][];
            bankerMarkLocations[0] = new int[]{
                    compareLocations[0][0] + ImageFactory.Image.BUT_COMPARE.getWidth()/2 - ImageFactory.Image.BANKER.getWidth()/2,
                    compareLocations[0][1] + ImageFactory.Image.BUT_COMPARE.getHeight()- ImageFactory.Image.BANKER.getHeight()
            };
            bankerMarkLocations[1] = new int[]{
                    compareLocations[1][0] + ImageFactory.Image.BUT_COMPARE.getWidth(),
                    compareLocations[1][1] + ImageFactory.Image.BUT_COMPARE.getHeight() - ImageFactory.Image.BANKER.getHeight() - redressY(12)
            };
            bankerMarkLocations[2] = new int[]{
                    compareLocations[2][0] + ImageFactory.Image.BUT_COMPARE.getWidth() - ImageFactory.Image.BANKER.getWidth()-1,
                    compareLocations[2][1] +  ImageFactory.Image.BUT_COMPARE.getHeight() + 1
            };
            bankerMarkLocations[3] = new int[]{
                    compareLocations[3][0] + 1,
                    compareLocations[3][1] + ImageFactory.Image.BUT_COMPARE.getHeight() + 1
            };
            bankerMarkLocations[4] = new int[]{
                    compareLocations[4][0] - redressX(22),
                    compareLocations[4][1] + ImageFactory.Image.BUT_COMPARE.getHeight() - ImageFactory.Image.BANKER.getHeight() - redressY(12)
            };
        }
        return bankerMarkLocations[position];
    }

    /**
     * Needs bankerMarkLocations. Each chip is centred vertically on its banker mark; seats 0 to 2
     * put it one chip width left of the mark, seats 3 and 4 put it just right of the mark's width.
     */
    public static int[] getCoinInBodyLocation(byte position){
        if(coinInBodyLocation ==null){
            coinInBodyLocation  =  new int[5][2];
            coinInBodyLocation[0] = new int[]{
                    bankerMarkLocations[0][0] - ImageFactory.Image.CHIP1.getWidth(),
                    bankerMarkLocations[0][1] + ImageFactory.Image.BANKER.getHeight()/2 - ImageFactory.Image.CHIP1.getHeight()/2
            };
            coinInBodyLocation[1] = new int[]{
                    bankerMarkLocations[1][0] - ImageFactory.Image.CHIP1.getWidth(),
                    bankerMarkLocations[1][1] + ImageFactory.Image.BANKER.getHeight()/2 - ImageFactory.Image.CHIP1.getHeight()/2
            };
            coinInBodyLocation[2] = new int[]{
                    bankerMarkLocations[2][0] - ImageFactory.Image.CHIP1.getWidth(),
                    bankerMarkLocations[2][1] + ImageFactory.Image.BANKER.getHeight()/2 - ImageFactory.Image.CHIP1.getHeight()/2
            };
            coinInBodyLocation[3] = new int[]{
                    bankerMarkLocations[3][0] + ImageFactory.Image.BANKER.getWidth(),
                    bankerMarkLocations[3][1] + ImageFactory.Image.BANKER.getHeight()/2 - ImageFactory.Image.CHIP1.getHeight()/2
            };
            coinInBodyLocation[4] = new int[]{
                    bankerMarkLocations[4][0] + ImageFactory.Image.BANKER.getWidth(),
                    bankerMarkLocations[4][1] + ImageFactory.Image.BANKER.getHeight()/2 - ImageFactory.Image.CHIP1.getHeight()/2
            };
        }

        return coinInBodyLocation[position];
    }

    /**
     * Not cached: every call gives a new random target. The start is the seat's cached chip
     * position; the end lies within a radius of redress(75) around the screen's horizontal centre
     * near the top.
     */
    public static int[][] getThrowCoinPath(byte position){
        int[] startPoint = getCoinInBodyLocation(position);
        int r = redress(75);
        // A random value from 0 to r is used as the angle for Tools.getAngleSin and
        // Tools.getAngleCos, which bound the horizontal spread and the depth of the drop.
        int angle = Tools.getRandom(0, r);
        int maxX = Tools.getAngleSin(angle, r);
        int maxY = Tools.getAngleCos(angle, r);
        // endX is drawn within maxX on either side of the screen centre, and endY between 3 and
        // maxY pixels from the top.
        int endX = Tools.getRandom(screenWidth/2 - maxX, screenWidth/2 + maxX);
        int endY = Tools.getRandom(3, maxY);

        // The first row is the cached chip array itself, not a copy, so writing into it moves that
        // seat's chip position.
        return new int[][]{
                startPoint,
                {
                        endX,
                        endY
                }
        };
    }

    /**
     * Needs compareLocations. Seats 1 to 4 each get three overlapping small cards anchored to
     * their compare button; position and index are 1-based, so 0 in either gives an
     * ArrayIndexOutOfBoundsException.
     */
    public static int[] getLookCardLocation(byte position, byte index){//Zoom In 玩家扑克
        // Cards step by a third of this width, so they overlap by two thirds; if redress(30) is
        // 30, each card sits 10 px from the next.
        int pokerWidth = redress(30);
        int pokerHeight = redress(39);

        if(lookCardLocationsList == null){
            lookCardLocationsList = new ArrayList<int[][]>();

            int[][] lookCard1 = new int[3][];
            int[] reference = getCompareButtonLocation((byte)1);
            // Seat 1 fills right to left: card 3 sits in the button's bottom-right corner and
            // cards 2 and 1 step left from it.
            lookCard1[2] = new int[]{
                    reference[0] + ImageFactory.Image.BUT_COMPARE.getWidth() - pokerWidth,
                    reference[1] + ImageFactory.Image.BUT_COMPARE.getHeight() - pokerHeight
            };
            lookCard1[1] = new int[]{
                    lookCard1[2][0] - pokerWidth/3,
                    lookCard1[2][1]
            };
            lookCard1[0] = new int[]{
                    lookCard1[1][0] - pokerWidth/3,
                    lookCard1[1][1]
            };

            int[][] lookCard2 = new int[3][];
            int[] reference1 = getCompareButtonLocation((byte)2);
            lookCard2[2] = new int[]{
                    reference1[0] + ImageFactory.Image.BUT_COMPARE.getWidth() - pokerWidth - redressX(20),
                    reference1[1]
            };
            lookCard2[1] = new int[]{
                    lookCard2[2][0] - pokerWidth/3,
                    lookCard2[2][1]
            };
            lookCard2[0] = new int[]{
                    lookCard2[1][0] - pokerWidth/3,
                    lookCard2[1][1]
            };

            int[][] lookCard3 = new int[3][];
            int[] reference2 = getCompareButtonLocation((byte)3);
            // Seats 3 and 4 fill left to right from the button's left side, seat 3 moved 20 design
            // units inward.
            lookCard3[0] = new int[]{
                    reference2[0] + redressX(20),
                    reference2[1]
            };
            lookCard3[1] = new int[]{
                    lookCard3[0][0]+ pokerWidth/3,
                    lookCard3[0][1]
            };
            lookCard3[2] = new int[]{
                    lookCard3[1][0]+ pokerWidth/3,
                    lookCard3[1][1]
            };

            int[][] lookCard4 = new int[3][];
            int[] reference3 = getCompareButtonLocation((byte)4);
            lookCard4[0] = new int[]{
                    reference3[0],
                    reference3[1] + ImageFactory.Image.BUT_COMPARE.getHeight() - pokerHeight
            };
            lookCard4[1] = new int[]{
                    lookCard4[0][0] + pokerWidth/3,
                    lookCard4[0][1]
            };
            lookCard4[2] = new int[]{
                    lookCard4[1][0] + pokerWidth/3,
                    lookCard4[1][1]
            };

            lookCardLocationsList.add(lookCard1);
            lookCardLocationsList.add(lookCard2);
            lookCardLocationsList.add(lookCard3);
            lookCardLocationsList.add(lookCard4);
        }

        return lookCardLocationsList.get(position - 1)[index - 1];
    }

    /**
     * Centres the follow button inside the follow table in both axes, then shifts it 1 px right.
     */
    public static int[] getFollowButtonLocation(){
        if(followButtonLocation == null){
            int [] followT = getFollowTableLocation();
            //上下左右都居中
            followButtonLocation = new int[]{
                    followT[0] + ImageFactory.Image.TABLE_FOR_BET.getWidth()/2 - ImageFactory.Image.BUT_FOLLOW_E.getWidth()/2 + 1,
                    followT[1] + ImageFactory.Image.TABLE_FOR_BET.getHeight()/2- ImageFactory.Image.BUT_FOLLOW_E.getHeight()/2
            };
        }

        return followButtonLocation;
    }

    public static int[] getAddButtonLocation(){
        if(addButtonLocation == null){
            int[] addT = getAddTableLocation();
            //上下左右都居中
            addButtonLocation = new int[]{
                    addT[0] + ImageFactory.Image.TABLE_FOR_BET.getWidth()/2 - ImageFactory.Image.BUT_ADD_E.getWidth()/2 + 1,
                    addT[1] + ImageFactory.Image.TABLE_FOR_BET.getHeight()/2- ImageFactory.Image.BUT_ADD_E.getHeight()/2
            };
        }

        return addButtonLocation;
    }

    public static int[] getGiveinButtonLocation(){
        if(giveinButtonLocation == null){
            int[] giveinT = getGiveinTableLocation();
            //上下左右都居中
            giveinButtonLocation = new int[]{
                    giveinT[0] + ImageFactory.Image.TABLE_FOR_BET.getWidth()/2 - ImageFactory.Image.BUT_GIVEIN_E.getWidth()/2 + 1,
                    giveinT[1] + ImageFactory.Image.TABLE_FOR_BET.getHeight()/2- ImageFactory.Image.BUT_GIVEIN_E.getHeight()/2
            };
        }

        return giveinButtonLocation;
    }

    /**
     * Placed one table width plus 2 px to the left of the give-in table, on the same row.
     */
    public static int[] getFollowTableLocation(){
        if(followTableLocation == null){
            int[] giveinL = getGiveinTableLocation();
            followTableLocation = new int[]{
                    giveinL[0] - ImageFactory.Image.TABLE_FOR_BET.getWidth() - 2,
                    giveinL[1]
            };
        }

        return followTableLocation;
    }

    /**
     * Placed one table height plus 2 px above the give-in table, in the same column.
     */
    public static int[] getAddTableLocation(){
        if(addTableLocation == null){
            int[] giveinL = getGiveinTableLocation();
            addTableLocation = new int[]{
                    giveinL[0],
                    giveinL[1] - ImageFactory.Image.TABLE_FOR_BET.getHeight() - 2
            };
        }

        return addTableLocation;
    }

    /**
     * Anchors the bet tables: bottom-right corner, 1 px from the right edge and 1 px above the ad
     * strip. Because the result is cached, adHeight must already be set when this first runs.
     */
    public static int[] getGiveinTableLocation(){
        if(giveinTableLocation == null){
            giveinTableLocation = new int[]{
                    screenWidth - ImageFactory.Image.TABLE_FOR_BET.getWidth() -1,
                    screenHeight - adHeight - ImageFactory.Image.TABLE_FOR_BET.getHeight() - 1
            };
        }

        return giveinTableLocation;
    }

    /**
     * The look-all and auto buttons sit 2 px right and left of design x 240, on the same design
     * row 137.
     */
    public static int[] getLookallButtonLocation(){
        if(lookallButtonLocation == null){
            lookallButtonLocation = new int[]{
                    redressX(240) +2 ,
                    redressY(137)
            };
        }

        return lookallButtonLocation;
    }

    public static int[] getAutoButtonLocation(){
        if(autoButtonLocation == null){
            autoButtonLocation = new int[]{
                    redressX(240) -ImageFactory.Image.BUT_FOLLOW_UP_1.getWidth() -2 ,
            redressY(137)
            };
        }

        return autoButtonLocation;
    }

    /**
     * Needs bankerMarkLocations. Each bubble is placed against that seat's banker mark, and the
     * last two values are half the bubble width and half its height plus half a text size of 10.
     */
    public static int[] getActiveNoticeLocation(byte position){//牛A类型的气泡(根据坐标变换位置 )
        if(activeNoticeLocatiuons == null){
            int textSize = 10;
            activeNoticeLocatiuons = new int[5][];
            activeNoticeLocatiuons[0] = new int[]{
                    bankerMarkLocations[0][0] + ImageFactory.Image.BANKER.getWidth(),
                    bankerMarkLocations[0][1] + ImageFactory.Image.BANKER.getHeight() - ImageFactory.Image.ACT_NOTICE_B_L.getHeight(),
                    ImageFactory.Image.ACT_NOTICE_B_L.getWidth()/2,
                    ImageFactory.Image.ACT_NOTICE_B_L.getHeight()/2 + textSize/2
            };
            activeNoticeLocatiuons[1] = new int[]{
                    bankerMarkLocations[1][0] + ImageFactory.Image.BANKER.getWidth() - ImageFactory.Image.ACT_NOTICE_B_L.getWidth(),
                    bankerMarkLocations[1][1] + ImageFactory.Image.BANKER.getHeight() - ImageFactory.Image.ACT_NOTICE_B_L.getHeight() - 4,
                    ImageFactory.Image.ACT_NOTICE_B_L.getWidth()/2,
                    ImageFactory.Image.ACT_NOTICE_B_L.getHeight()/2 + textSize/2
            };
            activeNoticeLocatiuons[2] = new int[]{
                    bankerMarkLocations[2][0] + ImageFactory.Image.BANKER.getWidth() - ImageFactory.Image.ACT_NOTICE_B_L.getWidth(),
                    bankerMarkLocations[2][1],
                    ImageFactory.Image.ACT_NOTICE_B_L.getWidth()/2,
                    ImageFactory.Image.ACT_NOTICE_B_L.getHeight()/2 + textSize/2
            };
            activeNoticeLocatiuons[3] = new int[]{
                    bankerMarkLocations[3][0],
                    bankerMarkLocations[3][1],
                    ImageFactory.Image.ACT_NOTICE_B_L.getWidth()/2,
                    ImageFactory.Image.ACT_NOTICE_B_L.getHeight()/2 + textSize/2
            };
            activeNoticeLocatiuons[4] = new int[]{
                    bankerMarkLocations[4][0] ,
                    bankerMarkLocations[4][1] + ImageFactory.Image.BANKER.getHeight() - ImageFactory.Image.ACT_NOTICE_B_L.getHeight() - 4,
                    ImageFactory.Image.ACT_NOTICE_B_L.getWidth()/2,
                    ImageFactory.Image.ACT_NOTICE_B_L.getHeight()/2 + textSize/2
            };
        }

        return activeNoticeLocatiuons[position];
    }

    /**
     * Uses the three seat 0 card end points, each raised 6 px.
     */
    public static int[] getSharePokerLocation(int index){
        if(sharePokerLocations == null){
            int espace = 6;
            sharePokerLocations = new int[3][2];
            for(int i=0; i<3; i++){
                int[] location = getPokerEndLocation(i);
                sharePokerLocations[i][0] = location[0];
                sharePokerLocations[i][1] = location[1] - espace;
            }
        }

        return sharePokerLocations[index];
    }

    /**
     * Centres the share button on each raised seat 0 card, taking the raised positions from
     * getSharePokerLocation.
     */
    public static int[] getShareButtonLocation(int index){
        if(sharePokerButtonLocations == null){
            sharePokerButtonLocations = new int[3][2];
            for(int i=0; i<3; i++){
                int[] location = getSharePokerLocation(i);
                sharePokerButtonLocations[i][0] = location[0];
                sharePokerButtonLocations[i][1] = location[1];
                sharePokerButtonLocations[i][0] += ImageFactory.Image.POKER_BACK_BIG.getWidth()/2 - ImageFactory.Image.BUT_SHARE.getWidth()/2;
                sharePokerButtonLocations[i][1] += ImageFactory.Image.POKER_BACK_BIG.getHeight()/2 - ImageFactory.Image.BUT_SHARE.getHeight()/2;
            }
        }

        return sharePokerButtonLocations[index];
    }

    /**
     * Centres the share mark on the unraised seat 0 card end points, so it sits 6 px lower than
     * the share button.
     */
    public static int[] getShareMarkLocation(int index){
        if(sharePokerMarkLocations == null){
            sharePokerMarkLocations = new int[3][2];
            for(int i=0; i<3; i++){
                int[] location = getPokerEndLocation(i);
                sharePokerMarkLocations[i][0] = location[0];
                sharePokerMarkLocations[i][1] = location[1];
                sharePokerMarkLocations[i][0] += ImageFactory.Image.POKER_BACK_BIG.getWidth()/2 - ImageFactory.Image.MARK_SHARE.getWidth()/2;
                sharePokerMarkLocations[i][1] += ImageFactory.Image.POKER_BACK_BIG.getHeight()/2 - ImageFactory.Image.MARK_SHARE.getHeight()/2;
            }
        }

        return sharePokerMarkLocations[index];
    }

    /**
     * Returns a shared array that stays {0, 0} unless a caller writes into it; the help,
     * achievement, leaderboard, rule and chat getters below behave the same way.
     */
    public static int[] getMenuSetLocation(){
        if(menuSetLocation == null){
            menuSetLocation = new int[2];
        }

        return menuSetLocation;
    }

    public static int[] getMenuHelpLocation(){
        if(menuHelpLocation == null){
            menuHelpLocation = new int[2];
        }

        return menuHelpLocation;
    }

    public static int[] getMenuAchievementLocation(){
        if(menuAchievementLocation == null){
            menuAchievementLocation = new int[2];
        }

        return menuAchievementLocation;
    }

    public static int[] getMenuLeaderboardLocation(){
        if(menuLeaderboardLocation == null){
            menuLeaderboardLocation = new int[2];
        }

        return menuLeaderboardLocation;
    }

    /**
     * Centred horizontally, with the button's centre at a quarter of the screen height.
     */
    public static int[] getStartButtonLocation(){

        if(startButtonLocation == null){
            startButtonLocation = new int[]{
                    screenWidth/2 - ImageFactory.Image.BUT_START_UP.getWidth()/2,
                    screenHeight/4 - ImageFactory.Image.BUT_START_UP.getHeight()/2
            };
        }

        return startButtonLocation;
    }

    public static int[] getRuleLocation(){
        if(ruleLocation == null){
            ruleLocation = new int[2];
        }

        return ruleLocation;
    }
    public static int[] getChatLocation(){
        if(chatLocation == null){
            chatLocation = new int[2];
        }

        return chatLocation;
    }

    /**
     * Fixed design points per seat; the negative y values scale with truncation toward zero, for
     * example redressY(-2) on a 480-high screen is -960/320 = -3.
     */
    public static int[] getNoticeBetLedLocation(byte position){
        if(noticeBetLedLocations == null){
            noticeBetLedLocations = new int[5][];
            noticeBetLedLocations[0] = new int[]{
                    redressX(200),
                    redressY(128)
            };
            noticeBetLedLocations[1] = new int[]{
                    redressX(315),
                    redressY(90)
            };
            noticeBetLedLocations[2] = new int[]{
                    redressX(388),
                    redressY(-2)
            };
            noticeBetLedLocations[3] = new int[]{
                    redressX(8),
                    redressY(-2)
            };
            noticeBetLedLocations[4] = new int[]{
                    redressX(75),
                    redressY(88)
            };
        }

        return noticeBetLedLocations[position];
    }

    /**
     * Needs iconBackLocations; each entry copies a seat anchor shifted 2 px left or 1 px right.
     */
    public static int[] getCompareMovieLocation(byte position){
        if(compareMovieLocation == null){
            compareMovieLocation = new int[][]{
                    {
                            iconBackLocations[0][0] - 2 ,
                            iconBackLocations[0][1]
                    },
                    {
                            iconBackLocations[1][0] + 1,
                            iconBackLocations[1][1]
                    },
                    {
                            iconBackLocations[2][0] - 2,
                            iconBackLocations[2][1]
                    },
                    {
                            iconBackLocations[3][0] - 2,
                            iconBackLocations[3][1]
                    },
                    {
                            iconBackLocations[4][0] + 1,
                            iconBackLocations[4][1]
                    }
            };
        }

        return compareMovieLocation[position];
    }

    /**
     * Returns null after releaseLoadLocation until init runs again.
     */
    public static int[] getBeeLoaction(){

        return beeLoaction;
    }

    public static int[] getProgressLocation(){

        return progressLocation;
    }

    /**
     * y sits just below the seat 0 banker mark and x at design 158; the last two values are 0.
     */
    public static int[] getUserCoinCountLocation(){
        if(userCoinCountLocation == null){
            int[] reference = getBankerMarkLocatin((byte)0);
            userCoinCountLocation = new int[]{
                    redressX(158),
                    reference[1] + ImageFactory.Image.BANKER.getHeight(),
                    0,
                    0
            };
        }

        return userCoinCountLocation;
    }

    /**
     * Same row as the coin count, at design x 320.
     */
    public static int[] getUserBetCountLocation(){
        if(userBetCountLocation == null){
            int[] reference = getBankerMarkLocatin((byte)0);
            userBetCountLocation = new int[]{
                    redressX(320),
                    reference[1] + ImageFactory.Image.BANKER.getHeight(),
                    0,
                    0
            };
        }

        return userBetCountLocation;
    }

    /**
     * Bottom-left corner, with the menu word image's bottom on the screen's bottom edge; adHeight
     * is not subtracted here.
     */
    public static int[] getMenuBackLocation(){
        if(menuBackLocation == null){
            menuBackLocation = new int[]{
                    redressX(1),
                    screenHeight - ImageFactory.Image.MENU_WORD.getHeight()
            };
        }

        return menuBackLocation;
    }

    /**
     * Rebuilds when the cache is empty or buttonCount changes, and lifts the menu back by the
     * height of the opened stack. With button height h and the 4 px step gap, button N starts
     * (N-1)(h+4) below button 1, so the lift is (N-1)(h+4)+h+10; for N = 3 that is 3h+18.
     */
    public static int[] getMenuBackShowLocation(int buttonCount){
        if(menuBackShowLocation == null || menuButtonCount != buttonCount){
            menuButtonCount = buttonCount;
            int buttonGap = 10;
            // buttonCount indexes menuButtonLocation, so it must be 0 to 5.
            int[] refrence1 = getMenuButtonLocation(buttonCount);
            int[] refrence2 = getMenuButtonLocation(1);
            int[] refrence3 = getMenuBackLocation();
            menuBackShowLocation = new int[]{
                    refrence3[0],
                    refrence3[1] - ((refrence1[1] + ImageFactory.Image.MENU_HELP.getHeight() + buttonGap) - refrence2[1])
            };
        }

        return menuBackShowLocation;
    }

    /**
     * Builds six slots once: slot 0 is the menu back, slot 1 is centred under the menu word image
     * 6 px below it, and each later slot sits one button height plus 4 px below the previous.
     * index must be 0 to 5.
     */
    public static int[] getMenuButtonLocation(int index){
        int[] refrence = getMenuBackLocation();
        int buttonGap = 4;
        if(menuButtonLocation == null){
            menuButtonLocation = new int[6][];
            menuButtonLocation[0] = new int[]{
                    refrence[0],
                    refrence[1]
            };
            menuButtonLocation[1] = new int[]{
                    refrence[0] + ImageFactory.Image.MENU_WORD.getWidth()/2 - ImageFactory.Image.MENU_HELP.getWidth()/2,
                    refrence[1] + ImageFactory.Image.MENU_WORD.getHeight() + buttonGap +2
            };
            menuButtonLocation[2] = new int[]{
                    menuButtonLocation[1][0],
                    menuButtonLocation[1][1] + ImageFactory.Image.MENU_HELP.getHeight() + buttonGap
            };
            menuButtonLocation[3] = new int[]{
                    menuButtonLocation[2][0],
                    menuButtonLocation[2][1] + ImageFactory.Image.MENU_HELP.getHeight() + buttonGap
            };
            menuButtonLocation[4] = new int[]{
                    menuButtonLocation[3][0],
                    menuButtonLocation[3][1] + ImageFactory.Image.MENU_HELP.getHeight() + buttonGap
            };
            menuButtonLocation[5] = new int[]{
                    menuButtonLocation[4][0],
                    menuButtonLocation[4][1] + ImageFactory.Image.MENU_HELP.getHeight() + buttonGap
            };
        }

        return menuButtonLocation[index];
    }

    /**
     * Centred horizontally, with its top redress(153) above the screen's vertical middle.
     */
    public static int[] getLuckyMoneyLocation(){
        if(luckyMoneyLocation == null){
            luckyMoneyLocation = new int[]{
                    screenWidth/2 - ImageFactory.Image.LUCK_MONEY.getWidth()/2,
                    screenHeight/2 - redress(153)
            };
        }

        return luckyMoneyLocation;
    }

    /**
     * Forty fixed design points in five runs of eight, each run a short curved stretch of the
     * table's outline. index must be 0 to 39.
     */
    public static int[] getClockLedLocation(byte index){
        if(clockLedLocation == null){
            clockLedLocation = new int[40][];
            clockLedLocation[0] = new int[]{redressX(202), redressY(160)};
            clockLedLocation[1] = new int[]{redressX(211),  redressY(161)};
            clockLedLocation[2] = new int[]{redressX(221),  redressY(162)};
            clockLedLocation[3] = new int[]{redressX(231),  redressY(163)};
            clockLedLocation[4] = new int[]{redressX(241),  redressY(163)};
            clockLedLocation[5] = new int[]{redressX(249),  redressY(162)};
            clockLedLocation[6] = new int[]{redressX(260),  redressY(161)};
            clockLedLocation[7] = new int[]{redressX(269),  redressY(160)};
            clockLedLocation[8] = new int[]{redressX(324),  redressY(144)};
            clockLedLocation[9] = new int[]{redressX(333),  redressY(139)};
            clockLedLocation[10] = new int[]{redressX(342),  redressY(135)};
            clockLedLocation[11] = new int[]{redressX(350),  redressY(131)};
            clockLedLocation[12] = new int[]{redressX(358),  redressY(125)};
            clockLedLocation[13] = new int[]{redressX(366),  redressY(121)};
            clockLedLocation[14] = new int[]{redressX(373),  redressY(113)};
            clockLedLocation[15] = new int[]{redressX(380),  redressY(106)};
            clockLedLocation[16] = new int[]{redressX(413),  redressY(66)};
            clockLedLocation[17] = new int[]{redressX(418),  redressY(57)};
            clockLedLocation[18] = new int[]{redressX(422),  redressY(48)};
            clockLedLocation[19] = new int[]{redressX(426),  redressY(39)};
            clockLedLocation[20] = new int[]{redressX(428),  redressY(29)};
            clockLedLocation[21] = new int[]{redressX(430),  redressY(20)};
            clockLedLocation[22] = new int[]{redressX(432),  redressY(10)};
            clockLedLocation[23] = new int[]{redressX(433),  redressY(-1)};
            clockLedLocation[24] = new int[]{redressX(33),  redressY(-1)};
            clockLedLocation[25] = new int[]{redressX(34),  redressY(9)};
            clockLedLocation[26] = new int[]{redressX(36),  redressY(18)};
            clockLedLocation[27] = new int[]{redressX(38),  redressY(28)};
            clockLedLocation[28] = new int[]{redressX(41),  redressY(37)};
            clockLedLocation[29] = new int[]{redressX(45),  redressY(47)};
            clockLedLocation[30] = new int[]{redressX(49),  redressY(56)};
            clockLedLocation[31] = new int[]{redressX(53),  redressY(64)};
            clockLedLocation[32] = new int[]{redressX(83),  redressY(104)};
            clockLedLocation[33] = new int[]{redressX(89),  redressY(111)};
            clockLedLocation[34] = new int[]{redressX(97),  redressY(117)};
            clockLedLocation[35] = new int[]{redressX(106),  redressY(123)};
            clockLedLocation[36] = new int[]{redressX(114),  redressY(129)};
            clockLedLocation[37] = new int[]{redressX(122),  redressY(134)};
            clockLedLocation[38] = new int[]{redressX(131),  redressY(138)};
            clockLedLocation[39] = new int[]{redressX(139),  redressY(142)};
        }

        return clockLedLocation[index];
    }

    /**
     * 获取当前屏幕的宽度
     * @return
     */
    public static int getScreenWidth(){

        return screenWidth;
    }

    /**
     * 获取当前屏幕的高度
     * @return
     */
    public static int getScreenHeight(){

        return screenHeight;
    }

    /**
     * Scales an x from the 480-wide design, multiplying before dividing to keep precision: on an
     * 800-wide screen redressX(240) = 800*240/480 = 400.
     */
    public static int redressX(int x){
        return screenWidth * x / 480;
    }


    /**
     * Scales a y from the 320-high design: on a 480-high screen redressY(179) = 85920/320,
     * truncated to 268.
     */
    public static int redressY(int y){
        return screenHeight * y / 320;
    }

    /**
     * Unlike redressX and redressY this uses one factor for both axes, JmSystem.scale, so sizes
     * keep their aspect.
     */
    public static int redress(int l){
        return (int)(l * JmSystem.scale);
    }

    /**
     * Inverse of redressX with integer division, so a round trip may lose up to a pixel:
     * restoreX(400) on an 800-wide screen is 240.
     */
    public static int restoreX(int x){
        return x * 480 / screenWidth;
    }

    public static int restoreY(int y){
        return y * 320 / screenHeight;
    }

    public static int restore(int l){
        return (int)(l / JmSystem.scale);
    }

    /**
     * Example on 800x480: left gives 480*480/(800*320) = 0.9, and right gives 1.11. Non-zero angles
     * are multiplied by that factor. Zero would stay zero under multiplication, so the factor is
     * subtracted (left) or added (right) instead: 0 becomes -0.9 or 1.11. On 480x320 both are 1.
     */
    public static float redressAngle(float angle, boolean left){
        // add compares the screen's aspect ratio with the 3:2 design ratio; the left factor is the
        // reciprocal of the right one.
        float add;
        if(left){
            // Float casts keep the ratio from truncating, which integer division would turn into 0
            // or 1.
            add = ((float)screenHeight * 480f) / ((float)screenWidth * 320f);
        }else{
            add = ((float)screenWidth * 320f) / ((float)screenHeight * 480f);
        }
        if(angle == 0f){
            if(add != 1f){
                if(left){
                    angle -= add;
                }else{
                    angle += add;
                }
            }
        }else{
            angle *= add;
        }

        return angle;
    }

    /**
     * 释放我不需要的数据
     */
    public static void releaseLoadLocation(){
        beeLoaction	= null;
        progressLocation = null;
    }
}
