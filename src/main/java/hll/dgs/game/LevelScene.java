/*
 * Runs one level of a lane-defence game as a scene node: the constructor builds the HUD,
 * background, four enemy lanes with their slot widgets, health and energy bars and counters, then
 * schedules enemy spawning through chained timed actions. Touch input flows from onDown, which
 * triggers HUD skills, through onMove, which tracks the pointer for armed skills, to onUp, which
 * resolves slot purchases, armed skills, token pickups, selector arrows and the first-play
 * tutorial. The four lane vectors are the shared state that spawning, skills, findLane and
 * isCleared all read. Pausing, the result screen and bonus hand-off pause every action in the tree
 * and drop touch input, while resuming reverses both and removes the child tagged 1001.
 */
package hll.dgs.game;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import game.enemy.BoardRow;
import game.enemy.Enemy;
import game.enemy.ProjectileEffect;
import game.enemy.RewardEffect;
import game.enemy.SelectorPanel;
import game.enemy.SkillEffect;
import game.enemy.SlideInMenu;
import game.enemy.TargetMarker;
import game.main.GameData;
import game.main.MainActivity;
import game.main.MapLayout;
import hll.dgs.sprite.PressableSprite;
import java.util.Iterator;
import java.util.Vector;
import valritia.resource.Engine;
import valritia.game.GameView;
import valritia.game.ImageCache;
import valritia.yk.action.ActionManager;
import valritia.yk.action.BaseAction;
import valritia.yk.action.RepeatAction;
import valritia.yk.action.instant.CallbackAction;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.FadeIn;
import valritia.yk.action.interval.FadeOut;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.AnimationData;
import valritia.yk.animation.AnimationNode;
import valritia.yk.animation.BitmapSprite;
import valritia.yk.animation.FrameAction;
import valritia.yk.animation.SpriteNode;
import valritia.yk.audio.MusicManager;
import valritia.yk.audio.Sound;
import valritia.yk.node.SensorNode;
import sound.SoundManager;
import touch.TouchDispatcher;
import valritia.yk.type.Font;
import valritia.yk.type.TextLabel;
import valritia.yk.ui.ItemMenu;

/**
 * Scene state lives in instance fields that the constructor fills in a fixed order, because later
 * steps, such as advanceWave and refreshSlots, read labels and vectors created by earlier ones.
 */
public final class LevelScene extends SensorNode {
  /**
   * Read by onEnter when the scene is re-entered after construction; when true, player data is
   * reloaded, the labels and slot stats are refreshed, and the flag is cleared again.
   */
  public static boolean reloadPending;
  public static boolean resultPending;
  /**
   * Assigned first in the constructor, so it always refers to the most recently constructed level
   * scene.
   */
  public static LevelScene currentInstance;
  public int killRewards;
  /** Bonus of this level, added to the kill rewards on the result screen; it is not saved. */
  public int levelBonus;
  public String timeText;
  static {
    reloadPending = false;
    resultPending = false;
  }
  /**
   * Each of the four flags blocks one of the HUD skills 3 to 6 while true; activateSkill case 1
   * clears all four together.
   */
  boolean skillOneUsed;
  boolean skillTwoUsed;
  boolean skillThreeUsed;
  boolean skillFourUsed;
  /**
   * Created when the drag skill is armed, moved by onMove while dragging, and removed on the next
   * onUp.
   */
  HudPanel hudPanel;
  /**
   * Incremented only in advanceWave and shown on waveLabel.
   */
  int waveCount;
  /**
   * isCleared reports true only when this is set and all four lanes are empty.
   */
  boolean waveFinished;
  /**
   * Remember the current warning state, so setHealthWarning and setEnergyWarning add or remove
   * their overlay only when the state actually changes.
   */
  boolean healthWarning;
  boolean energyWarning;
  /**
   * The blinking hint of the current tutorial step; each setState step and onEnter replace it, and
   * onUp removes it when the step's tap is accepted.
   */
  BitmapSprite effectSprite;
  /**
   * Armed by activateSkill cases 4 and 6 and consumed by the next onUp; while either is set, draw
   * paints a target oval at the touch point.
   */
  boolean ballReady;
  boolean dragging;
  boolean rayReady;
  /**
   * Mixed coordinate spaces: onDown and onMove (ball or ray armed) store raw event coordinates,
   * but onMove while dragging stores centre-relative ones. The ray branch of onUp subtracts the
   * centre again from the stored value.
   */
  float touchX;
  float touchY;
  /**
   * Toggled by onBackPressed, pauseLevel and resumeLevel, and it guards against stacking a second
   * pause menu.
   */
  boolean paused;
  /**
   * Loaded in onEnter only on first play; setState steps 1 to 3 build their markers from it, so it
   * must be loaded before those steps run.
   */
  public AnimationData overlay;
  public int killCount;
  /**
   * The top edge is computed as centre plus 240 scaled units and the bottom as centre minus 240.
   */
  RectF bounds = new RectF(0.0F, Engine.centerY - Engine.scaleHeight(-240.0F), Engine.width, Engine.centerY - Engine.scaleHeight(240.0F));
  Paint overlayPaint = new Paint();
  /**
   * zone indexes every MapLayout table and picks one of three backgrounds for values 0 to 2.
   */
  public byte zone;
  public short subLevel;
  /**
   * The slot kind the lanes were built with; onEnter compares it with UpgradeScene.choice and
   * rebuilds the slots when they differ.
   */
  public byte savedMode;
  public boolean endless;
  public boolean bonus;
  /**
   * Combined with player.firstPlay, it blocks onDown and onMove. Each setState change sets it;
   * onUp clears it once a tutorial tap is accepted.
   */
  boolean awaitingTutorialTap;
  /**
   * Set true in the constructor; onEnter takes the achievement-listener branch while it is true.
   */
  public boolean initialized;
  /**
   * Stays -1 until endLevel stores the stream id returned by playSound for the result sound.
   */
  public int resultSoundStream;
  /**
   * Starts at -1 and becomes 0 in onEnter on first play; setState moves it through steps 1 to 4.
   */
  byte tutorialStep;
  public GameData player;
  public AnimationData defenseSprite;
  public AnimationData attackSprite;
  public AnimationData hintSprite;
  /**
   * Holds the four lane SkillEffect slots in lane order; slotHolders holds one TargetMarker per
   * slot at the same index, and useSlot and refreshSlots rely on that pairing.
   */
  Vector slotButtons;
  /**
   * RewardEffect drops that can be tapped; spawnDrop adds them, and onUp removes one when it is
   * collected.
   */
  Vector tokens;
  /**
   * Live enemies of lanes 0 to 3. Spawners add to these, findLane searches them by identity, and
   * isCleared needs them all empty.
   */
  Vector laneFirst;
  Vector laneSecond;
  Vector laneThird;
  Vector laneFourth;
  public Vector slotHolders;
  /**
   * Each Font gets one image id per character of its string: ten for the digit sets, eleven for
   * the timer set, which also has a colon.
   */
  public Font scoreFont;
  Font timerFont;
  public Font numberFont;
  HealthBar gauge;
  EnergyBar slider;
  ItemMenu menuLayer;
  /**
   * Decremented once per advanceWave and set to 9999 in bonus or endless mode.
   */
  int remainingAttacks;
  public TextLabel goldLabel;
  /**
   * 300 in bonus mode, where CountdownAction is bound; 0 otherwise.
   */
  public int timerSeconds;
  TextLabel timerLabel;
  TextLabel healLabel;
  TextLabel magicLabel;
  TextLabel cooldownLabel;
  TextLabel turnsLabel;
  TextLabel waveLabel;
  public TextLabel ammoLabel;
  /**
   * On normal levels it comes from MapLayout.speeds; in endless and bonus mode it is 7.
   * spawnRandomUnit uses it as the tier that picks the enemy-type mix.
   */
  int enemyCount;
  /**
   * Used by advanceWave: waitDelay before a batch starts, spawnInterval between spawns within it.
   */
  float spawnInterval;
  float waitDelay;
  /**
   * Its getIndex selects the reward id and cost used by useSlot, and its canAfford gates
   * purchases.
   */
  SelectorPanel attackPlanner;
  BitmapSprite cursor;
  /**
   * One MapLayout.frames row chosen by wall level; indexed by lane when each Enemy is constructed.
   */
  float[] spawnPoints;
  /**
   * Seconds between steady spawn callbacks on normal levels; derived from the round index in the
   * constructor.
   */
  float speedFactor;

  /**
   * Construction order matters: the lanes and markers must exist before refreshSlots, waveLabel
   * before advanceWave, and the player data before any label text is set.
   */
  public LevelScene(byte zone, short subLevel, byte mode, boolean endless, boolean bonus) {
    currentInstance = this;
    // Hides the Android banner view for the level; endLevel posts a runnable that brings the ad
    // banner back.
    MainActivity.instance.bannerContainer.setVisibility(View.INVISIBLE);
    this.zone = zone;
    this.subLevel = subLevel;
    savedMode = mode;
    this.endless = endless;
    this.bonus = bonus;
    awaitingTutorialTap = true;
    paused = false;
    initialized = true;
    resultSoundStream = -1;
    tutorialStep = -1;
    // Places this node at the screen centre; the touch handlers subtract Engine.centerX and
    // Engine.centerY from event coordinates before comparing them with child positions.
    setPosition(getWidth() / 2.0F, getHeight() / 2.0F);
    // Player data is loaded before any use of wallLevel, money, gems or item counts below.
    player = GameData.loadInstance();
    defenseSprite = AnimationData.getInstance((short) 484);
    attackSprite = AnimationData.getInstance((short) 475);
    hintSprite = AnimationData.getInstance((short) 483);
    slotButtons = new Vector();
    tokens = new Vector();
    laneFirst = new Vector();
    laneSecond = new Vector();
    laneThird = new Vector();
    laneFourth = new Vector();
    slotHolders = new Vector();
    scoreFont = new Font("0123456789", (short) 37, (short) 38, (short) 39, (short) 40, (short) 41, (short) 42, (short) 43, (short) 44, (short) 45, (short) 46);
    timerFont = new Font(":0123456789", (short) 35, (short) 25, (short) 26, (short) 27, (short) 28, (short) 29, (short) 30, (short) 31, (short) 32, (short) 33, (short) 34);
    numberFont = new Font("0123456789", (short) 9, (short) 10, (short) 11, (short) 12, (short) 13, (short) 14, (short) 15, (short) 16, (short) 17, (short) 18);
    // Static HUD sprites sit at z 99 to 102, above the lanes (10 to 13) and the enemies (46 to
    // 49).
    BitmapSprite mainWindow = BitmapSprite.ofResource(7);
    mainWindow.setPosition(0.0F, Engine.scaleHeight(-173.0F));
    addChild(mainWindow, 99.0F);
    BitmapSprite chatBox = BitmapSprite.ofResource(36);
    chatBox.setPosition(Engine.scaleWidth(10.0F), Engine.scaleHeight(-195.0F));
    addChild(chatBox, 101.0F);
    BitmapSprite coinLeft = BitmapSprite.ofResource(23);
    coinLeft.setPosition(Engine.scaleWidth(122.0F), Engine.scaleHeight(-189.0F));
    addChild(coinLeft, 100.0F);
    BitmapSprite coin = BitmapSprite.ofResource(47);
    coin.setPosition(Engine.scaleWidth(210.0F), Engine.scaleHeight(-189.0F));
    addChild(coin, 100.0F);
    BitmapSprite coinUp = BitmapSprite.ofResource(22);
    coinUp.setPosition(Engine.scaleWidth(298.0F), Engine.scaleHeight(-189.0F));
    addChild(coinUp, 100.0F);
    BitmapSprite coinBottomRight = BitmapSprite.ofResource(3);
    coinBottomRight.setPosition(Engine.scaleWidth(387.0F), Engine.scaleHeight(-189.0F));
    addChild(coinBottomRight, 100.0F);
    BitmapSprite levelInfo = BitmapSprite.ofResource(8);
    levelInfo.setPosition(Engine.scaleWidth(319.0F), Engine.scaleHeight(206.0F));
    addChild(levelInfo, 100.0F);
    BitmapSprite levelInfo0 = BitmapSprite.ofResource(145);
    levelInfo0.setPosition(Engine.scaleWidth(316.0F), Engine.scaleHeight(208.0F));
    addChild(levelInfo0, 102.0F);
    BitmapSprite levelInfo2 = BitmapSprite.ofResource(147);
    levelInfo2.setPosition(Engine.scaleWidth(-16.0F), Engine.scaleHeight(-215.0F));
    addChild(levelInfo2, 102.0F);

    //添加背景图片
    switch (zone) {
      case 0:
        addChildKeepState(BitmapSprite.ofResource(422));
        BitmapSprite terrain0 = BitmapSprite.ofResource(423);
        terrain0.setPosition(0, Engine.scaleHeight(190.0F));
        addChild(terrain0, 99.0F);
        break;
      case 1:
        addChildKeepState(BitmapSprite.ofResource(424));
        BitmapSprite terrain1 = BitmapSprite.ofResource(425);
        terrain1.setPosition(0, Engine.scaleHeight(212.0F));
        addChild(terrain1, 99.0F);
        break;
      case 2:
        addChildKeepState(BitmapSprite.ofResource(426));
        BitmapSprite terrain2 = BitmapSprite.ofResource(427);
        terrain2.setPosition(0, Engine.scaleHeight(212.0F));
        addChild(terrain2, 99.0F);
        break;

    }

    //根据等级添加图片
    switch (player.wallLevel) {
      // The cursor is assigned only for wall levels 0 to 10. A level outside that range leaves
      // cursor null when it is added below.
      case 0:
      case 1:
      case 2:
        cursor = BitmapSprite.ofResource(428);
        //初始位置
        cursor.setPosition(MapLayout.anchors[zone].x, MapLayout.anchors[zone].y);
        // Wall levels 0 to 5 use frame row 0 and levels 6 to 10 use row 1; any other level leaves
        // spawnPoints null.
        spawnPoints = MapLayout.frames[zone][0];
        break;
      case 3:
      case 4:
      case 5:
        cursor = BitmapSprite.ofResource(429);
        //初始位置
        cursor.setPosition(MapLayout.anchors[zone].x, MapLayout.anchors[zone].y);
        spawnPoints = MapLayout.frames[zone][0];
        break;
      case 6:
      case 7:
      case 8:
        cursor = BitmapSprite.ofResource(430);
        //初始位置
        cursor.setPosition(MapLayout.anchors[zone].x, MapLayout.anchors[zone].y);
        spawnPoints = MapLayout.frames[zone][1];
        break;
      case 9:
      case 10:
        cursor = BitmapSprite.ofResource(431);
        //初始位置
        cursor.setPosition(MapLayout.anchors[zone].x, MapLayout.anchors[zone].y);
        spawnPoints = MapLayout.frames[zone][1];
        break;

    }
    addChild(cursor, 9);

    //往界面上添加格子
    SkillEffect lane0 = new SkillEffect(defenseSprite, this, mode, laneFirst);
    lane0.setPosition(MapLayout.layers[zone][0][0], MapLayout.layers[zone][0][1]);
    slotButtons.add(lane0);
    addChild(lane0, 10.0F);
    //2
    SkillEffect lane1 = new SkillEffect(defenseSprite, this, mode, laneSecond);
    lane1.setPosition(MapLayout.layers[zone][1][0], MapLayout.layers[zone][1][1]);
    slotButtons.add(lane1);
    addChild(lane1, 11.0F);
    //3
    SkillEffect lane2 = new SkillEffect(defenseSprite, this, mode, laneThird);
    lane2.setPosition(MapLayout.layers[zone][2][0], MapLayout.layers[zone][2][1]);
    slotButtons.add(lane2);
    addChild(lane2, 12.0F);
    //4
    SkillEffect lane3 = new SkillEffect(defenseSprite, this, mode, laneFourth);
    lane3.setPosition(MapLayout.layers[zone][3][0], MapLayout.layers[zone][3][1]);
    slotButtons.add(lane3);
    addChild(lane3, 13.0F);
    //目标框
    for (int i = 0; i < slotButtons.size(); i++) {
      slotHolders.add(new TargetMarker(this));
    }
    refreshSlots();

    gauge = new HealthBar(this);
    // The chained assignment sets both the maximum and the current fill to the wall health, so the
    // bar starts full.
    gauge.maxValue = (gauge.fillProgress = player.getWallHealth());
    addChild(gauge, 90.0F);

    slider = new EnergyBar(this);
    // Energy runs on a 0 to 100 scale that starts full; the skills spend 50, 40, 30 or 20 of it.
    slider.fillProgress = 100.0F;
    slider.maxValue = 100.0F;
    slider.bindAction(new EnergyRegenAction(slider));
    addChild(slider, 90.0F);

    menuLayer = new ItemMenu();
    PressableSprite menuButton = new PressableSprite(
            ImageCache.getBitmap(20), ImageCache.getBitmap(20));
    menuButton.setPosition(Engine.scaleWidth(377.0F), Engine.scaleHeight(-106.0F));
    menuButton.setListener(new DelayedRestartAction(this));
    menuLayer.addChild(menuButton, 1.0F);
    addChild(menuLayer, 100.0F);
    // Zone 0 sub-levels 0 and 1 get one attack; every other normal level gets zone + 2, for
    // example 4 in zone 2. Bonus and endless modes override this below.
    if (zone == 0) {
      if (subLevel == 0 || subLevel == 1) {
        remainingAttacks = 1;
      } else {
        remainingAttacks = zone + 2;
      }
    } else {
      remainingAttacks = zone + 2;
    }

    goldLabel = scoreFont.createLabel();
    goldLabel.setAnchor(0.0F, 0.5F);
    goldLabel.setPosition(Engine.scaleWidth(-12.0F), Engine.scaleHeight(-177.0F));
    goldLabel.setText(player.money);
    addChild(goldLabel, 102.0F);

    // The bonus timer starts at 300 seconds, which formatTime renders as 05:00.
    if (bonus) {
      timerSeconds = 300;
      timerLabel = timerFont.createLabel();
      timerLabel.setAnchor(0.5F, 0.5F);
      timerLabel.setPosition(Engine.scaleWidth(8.0F), Engine.scaleHeight(-130.0F));
      timerLabel.setText(formatTime(timerSeconds));
      addChild(timerLabel, 102.0F);
    } else {
      timerSeconds = 0;
    }
    healLabel = numberFont.createLabel();
    healLabel.setAnchor(0.0F, 0.5F);
    healLabel.setPosition(Engine.scaleWidth(-105.0F), Engine.scaleHeight(-167.0F));
    healLabel.setText(player.healCount);
    addChild(healLabel, 102.0F);


    magicLabel = numberFont.createLabel();
    magicLabel.setAnchor(0.0F, 0.5F);
    magicLabel.setPosition(Engine.scaleWidth(-276.0F), Engine.scaleHeight(-167.0F));
    magicLabel.setText(player.magicCount);
    addChild(magicLabel, 102.0F);


    cooldownLabel = numberFont.createLabel();
    cooldownLabel.setAnchor(0.0F, 0.5F);
    cooldownLabel.setPosition(Engine.scaleWidth(-191.0F), Engine.scaleHeight(-167.0F));
    cooldownLabel.setText(player.cooldownCount);
    addChild(cooldownLabel, 102.0F);

    // The 9999 override comes after the zone rule, so it always wins in bonus or endless mode.
    // advanceWave at the end of the constructor decrements the count once.
    if (bonus || endless)
      remainingAttacks = 9999;
    turnsLabel = timerFont.createLabel();
    turnsLabel.setAnchor(0.0F, 0.5F);
    turnsLabel.setPosition(Engine.scaleWidth(325.0F), Engine.scaleHeight(206.0F));
    turnsLabel.setText(remainingAttacks);
    addChild(turnsLabel, 102.0F);

    waveLabel = timerFont.createLabel();
    waveLabel.setAnchor(1.0F, 0.5F);
    waveLabel.setPosition(Engine.scaleWidth(305.0F), Engine.scaleHeight(206.0F));
    waveLabel.setText(waveCount);
    addChild(waveLabel, 102.0F);

    ammoLabel = numberFont.createLabel();
    ammoLabel.setAnchor(0.0F, 0.5F);
    ammoLabel.setPosition(Engine.scaleWidth(9.0F), Engine.scaleHeight(-215.0F));
    ammoLabel.setText(player.gems);
    addChild(ammoLabel, 102.0F);
    // Exactly one ticking action is bound: a countdown in bonus mode, a count-up otherwise.
    if (bonus) {
      bindAction(new CountdownAction(this));
    } else {
      bindAction(new ScoreCountUpAction(this));
    }
    // Opaque cyan, with alpha then lowered to 88 of 255, giving a
    // translucent target-area fill in draw.
    overlayPaint.setColor(Color.CYAN);
    overlayPaint.setAntiAlias(true);
    overlayPaint.setAlpha(88);
    overlayPaint.setStyle(Paint.Style.FILL);
    //开始接收用户输入
    registerInput();
    // On normal levels the round index is zone*10 + subLevel. For example, zone 1 sub 3 gives 13,
    // so speedFactor = 5 - 1.3 = 3.7 seconds between steady spawn callbacks. A round index of 50
    // or more would make the delay zero or negative. The round index must also be a valid index
    // into MapLayout.speeds.
    if (!endless && !bonus) {
      // The first batch starts after waitDelay. With 30 seconds, then 8 spawns 2.5 seconds apart,
      // the last wave unit appears at 47.5 seconds and WaveSpawnAction runs at 50.
      spawnInterval = 2.5F;
      waitDelay = 30.0F;
      byte roundIdx = (byte) (zone * 10 + subLevel);
      speedFactor = (5.0F - 0.1F * roundIdx);
      enemyCount = MapLayout.speeds[roundIdx];
      // Scheduled with tag 100. The steady spawner repeats forever, calling SteadySpawnAction and
      // then waiting speedFactor seconds.
      scheduleUpdateWithTag(
              Sequence.create(new BaseAction[]{
                      RepeatAction.forever(
                              Sequence.create(
                                      CallbackAction.create(new SteadySpawnAction(this)),
                                      Delay.create(speedFactor)))}), 100);
      advanceWave(8);
    } else {
      // Endless and bonus levels get no steady spawner: waves start after 0.1 seconds, and tier 7
      // gives the widest type mix in spawnRandomUnit.
      enemyCount = 7;
      spawnInterval = 2.2F;
      waitDelay = 0.1F;
      advanceWave(8);
    }
    // Created last, although useSlot and onUp dereference it.
    attackPlanner = new SelectorPanel(this);
    MainScene.musicPending = true;
  }

  /**
   * Tries up to (4 - step) random picks from the lane, skipping units whose isDead() returns
   * true. The first eligible unit gets an award action, delayed 0.1*(lane+1) seconds. Because the
   * pick is random with replacement, it can miss eligible units and do nothing.
   */
  private void dispatchFromLane(int lane, Vector unitList, byte step) {
    // step counts the attempts, and the for update also runs after a continue, so a dead pick
    // still uses up one try; activateSkill passes 0, giving four tries.
    for (; (unitList.size() > 0) && (step <= 3); step++) {
      Enemy randomUnit = (Enemy) unitList.get(Engine.nextRandom(unitList.size()));
      if (randomUnit.isDead()) {
        continue;
      }
      // lane is the caller's loop index, not a lane number, so the delay grows with it: index 0
      // waits 0.1 seconds and index 6 waits 0.7.
      randomUnit.bindAction(
              Sequence.create(
                      Delay.create(0.1F * (lane + 1)),
                      CallbackAction.create(new AwardPieceAction(this, randomUnit))));
      return;
    }
  }

  /**
   * Spawns a fixed type 8 enemy at the right side of the given lane, with health scaled by level
   * and a small random upward offset.
   */
  private void spawnEnemy(int lane, Vector unitList, int layer) {
    byte type = 8;
    Enemy unit = new Enemy(type, spawnPoints[lane], this);
    unit.setPosition(
            Engine.centerX + Engine.scaleWidth(90.0F), MapLayout.layers[zone][lane][1]
                    - Engine.scaleX * Engine.nextRandom(4) * 2.0F);
    // Integer division truncates toward zero: zone 0 sub 0 gives -4/5 = 0, so 5000 health; zone 2
    // sub 9 gives 7/5 = 1, so 7000.
    int adjusted = (zone + subLevel - 4) / 5 * 2000 + 5000;
    unit.setHealth(adjusted);
    unit.setListener(new PlayerHitHandler(this));
    unit.setCallback(new CollectItemHandler(this, unitList));
    addChild(unit, layer);
    // Added to the lane vector so that findLane, isCleared and the skills see the new enemy; state
    // 0 is set after it joins the tree.
    unitList.add(unit);
    unit.setState((byte) 0);
  }

  /**
   * If the planner's canAfford() is false, it only opens the shop dialog after 0.1 seconds and
   * spends nothing. A slot whose panel is already active is ignored.
   */
  private void useSlot(SkillEffect panel, int slotId) {
    // The shop check runs before the active check, so a busy slot still opens the shop when
    // canAfford() is false.
    if (!attackPlanner.canAfford()) {
      bindAction(
              Sequence.create(
                      Delay.create(0.1F),
                      CallbackAction.create(new ShowShopAction(this))));
      return;
    }
    if (panel.isActive()) {
      return;
    }
    ((TargetMarker) slotHolders.get(slotId)).setHighlight(false);
    // Selector index 3 is paid in gems and fires with the flag true; every other index is paid in
    // money. Each purchase is saved at once and its label refreshed.
    if (attackPlanner.getIndex() == 3) {
      panel.fire(SelectorPanel.rewardIds[attackPlanner.getIndex()] - 1, true, slotId);
      player.gems -= SelectorPanel.rewardCosts[attackPlanner.getIndex()];
      ammoLabel.setText(player.gems);
      player.save();
    } else {
      panel.fire(SelectorPanel.rewardIds[attackPlanner.getIndex()] - 1, false, slotId);
      player.money -= SelectorPanel.rewardCosts[attackPlanner.getIndex()];
      goldLabel.setText(player.money);
      player.save();
    }
  }

  /**
   * Returns only enemies in state 5 to state 0; other states are left untouched.
   */
  public static void clearSelection(Vector unitList) {
    for (int i = 0; i < unitList.size(); i++)
      if (((Enemy) unitList.get(i)).state == 5)
        ((Enemy) unitList.get(i)).setState((byte) 0);
  }

  /**
   * Enemies within 175 scaled units of the row's position enter state 5, and those that leave the
   * radius go back to 0. setState is called only when the state changes.
   */
  public static void highlightNear(Vector unitList, BoardRow boardRow) {
    for (int i = 0; i < unitList.size(); i++)
      if (Math.hypot(((Enemy) unitList.get(i)).getX() - boardRow.posX, ((Enemy) unitList.get(i)).getY()
              - boardRow.posY) < Engine.scaleX * 175.0F) {
        if (((Enemy) unitList.get(i)).state != 5) {
          ((Enemy) unitList.get(i)).setState((byte) 5);
        }
      } else if (((Enemy) unitList.get(i)).state == 5)
        ((Enemy) unitList.get(i)).setState((byte) 0);
  }

  /**
   * Hits every living enemy inside an asymmetric box around the drop point and gives each five
   * ShotFiredAction callbacks one second apart. It returns whether any enemy was hit.
   */
  private boolean tryDropOnLane(Vector unitList, float worldX, float worldY) {
    boolean hit = false;
    for (int i = 0; i < unitList.size(); i++)
      if (!((Enemy) unitList.get(i)).isDead()) {
        float dx = Math.abs(((Enemy) unitList.get(i)).getX() - worldX);
        float dy = 0.0F;
        if (((Enemy) unitList.get(i)).getY() < worldY)
          dy = worldY - ((Enemy) unitList.get(i)).getY();
        else
          dy = ((Enemy) unitList.get(i)).getY() - worldY;
        // With scale 1 and fire range 200: horizontal reach is under 100, reach above the point is
        // under 45, and reach below it is under 105. && binds tighter than ||, which splits the
        // two vertical cases.
        if (dx < Engine.scaleX * player.getFireRange() / 2.0F)
          if ((((Enemy) unitList.get(i)).getY() < worldY)
                  && (dy < Engine.scaleY * 0.45F * player.getFireRange() / 2.0F)
                  || (((Enemy) unitList.get(i)).getY() >= worldY)
                  && (dy < Engine.scaleY * 0.45F * player.getFireRange() / 2.0F + Engine.scaleHeight(60.0F))) {
            ((Enemy) unitList.get(i)).bindAction(
                    RepeatAction.repeat(
                            Sequence.create(
                                    CallbackAction.create(new ShotFiredAction(this)),
                                    Delay.create(1.0F)),
                            5));
            hit = true;
          }
      }
    return hit;
  }

  /**
   * Pads minutes and seconds to two digits each: 75 gives 01:15, 300 gives 05:00, and 6000 gives
   * 100:00, since minutes are not capped.
   */
  public static String formatTime(int totalSeconds) {
    String result = "";
    int minutes = totalSeconds / 60;
    int seconds = totalSeconds % 60;
    if (minutes > 9)
      result = result + minutes;
    else
      result = result + "0" + minutes;
    result = result + ":";
    if (seconds > 9)
      result = result + seconds;
    else
      result = result + "0" + seconds;
    return result;
  }

  /**
   * type starts at 2 and is kept whenever no band matches. A tier outside 2 to 7 always gives type
   * 1.
   */
  private void spawnRandomUnit(int lane, Vector unitList, int layer) {
    byte type = 2;
    int chance = Engine.nextRandom(100);
    switch (enemyCount) {
      default:
        type = 1;
        break;
      case 2:
        if (chance < 57)
          type = (byte) (Engine.nextRandom(2));
        break;
      case 3:
        if (chance < 25)
          type = 3;
        else if (chance >= 58)
          type = (byte) (Engine.nextRandom(2));
        break;
      // Tier 4 trace: chance below 20 gives type 4, 20 to 39 gives 3, 40 to 66 keeps 2, and 67 and
      // up gives nextRandom(2).
      case 4:
        if (chance < 20)
          type = 4;
        else if (chance < 40)
          type = 3;
        else if (chance >= 67)
          type = (byte) (Engine.nextRandom(2));
        break;
      case 5:
        if (chance < 12)
          type = 5;
        else if (chance < 30)
          type = 4;
        else if (chance < 48)
          type = 3;
        else if (chance >= 66)
          type = (byte) (Engine.nextRandom(2));
        break;
      case 6:
        if (chance < 11)
          type = 6;
        else if (chance < 22)
          type = 5;
        else if (chance < 38)
          type = 4;
        else if (chance < 64)
          type = 3;
        else if (chance >= 80)
          type = (byte) (Engine.nextRandom(2));
        break;
      case 7:
        if (chance < 5)
          type = 7;
        else if (chance < 15)
          type = 6;
        else if (chance < 25)
          type = 5;
        else if (chance < 40)
          type = 4;
        else if (chance < 55)
          type = 3;
        else if (chance >= 75)
          type = (byte) (Engine.nextRandom(2));
        break;
    }
    Enemy unit = new Enemy(type, spawnPoints[lane], this);
    // Type 6 enemies are placed 50 scaled units higher than the others in the lane.
    if (unit.getType() == 6) {
      unit.setPosition(Engine.centerX + Engine.scaleWidth(90.0F), MapLayout.layers[zone][lane][1]
              - Engine.nextRandom(4) * Engine.scaleX * 2.0F - Engine.scaleHeight(50.0F));
    } else {
      unit.setPosition(Engine.centerX + Engine.scaleWidth(90.0F), MapLayout.layers[zone][lane][1]
              - Engine.nextRandom(4) * Engine.scaleX * 2.0F);
    }
    unit.setListener(new RandomUnitHitHandler(this));
    unit.setCallback(new CollectPieceListener(this, unitList));
    addChild(unit, layer);
    unitList.add(unit);
    unit.setState((byte) 0);
  }

  /**
   * Pauses the actions of this node and every descendant, depth first. Nodes stay in the tree;
   * attachRecursive resumes the same set.
   */
  private void detachRecursive(SpriteNode node) {
    ActionManager.getInstance().pauseTargetTree(node);
    SpriteNode child;
    for (Iterator iterator = node.getChildren().iterator(); iterator.hasNext(); ) {
      child = (SpriteNode) iterator.next();
      detachRecursive(child);
    }
  }

  /**
   * btnId is the index of the HUD point hit in onDown or the tutorial. Cases 0 to 2 spend items;
   * cases 3 to 6 are energy skills.
   */
  private void activateSkill(int btnId) {
    switch (btnId) {
      case 0:
        // Each item case acts only when its count is above zero; it then decrements, refreshes the
        // label, records the use and saves.
        if (player.magicCount > 0) {
          player.magicCount -= 1;
          magicLabel.setText(player.magicCount);
          SoundManager.getInstance().playSound((short) 490);
          slider.addEnergy(slider.maxValue);
          player.countItemUse();
          player.save();
        }
        break;
      case 1:
        if (player.cooldownCount > 0) {
          player.cooldownCount -= 1;
          cooldownLabel.setText(player.cooldownCount);
          // Clears all four skill locks and removes the cooldown bars tagged 120 to 123, so every
          // energy skill becomes usable again.
          skillOneUsed = (skillTwoUsed = skillThreeUsed = skillFourUsed = false);
          SoundManager.getInstance().playSound((short) 490);
          removeChildByTag(120, true);
          removeChildByTag(123, true);
          removeChildByTag(122, true);
          removeChildByTag(121, true);
          player.countItemUse();
          player.save();
        }
        break;
      case 2:
        if (player.healCount > 0) {
          player.healCount -= 1;
          healLabel.setText(player.healCount);
          SoundManager.getInstance().playSound((short) 490);
          gauge.addProgress(gauge.maxValue);
          player.countItemUse();
          player.save();
        }
        break;
      case 3:
        // Checks the lock first, then requires at least 50 energy; both the lock and the cost
        // apply at once.
        if (skillOneUsed) {
          return;
        }
        if (slider.fillProgress < 50.0F) {
          return;
        }
        skillOneUsed = true;
        int vWall = 0;
        // Thunder level sets how many strikes run: 0 gives 2, 1 and 2 give 3, 3 and 4 give 4, 5
        // and 6 give 5, 7 and 8 give 6, any other value gives 7.
        switch (player.thunderLevel) {
          case 0:
            vWall = 2;
            break;
          case 1:
            vWall = 3;
            break;
          case 2:
            vWall = 3;
            break;
          case 3:
            vWall = 4;
            break;
          case 4:
            vWall = 4;
            break;
          case 5:
            vWall = 5;
            break;
          case 6:
            vWall = 5;
            break;
          case 7:
            vWall = 6;
            break;
          case 8:
            vWall = 6;
            break;
          default:
            vWall = 7;
            break;
        }
        SoundManager.getInstance().playSound((short) 512);
        // Each strike picks a random lane on its own, so one lane can be targeted several times.
        for (int j = 0; j < vWall; j++) {
          switch (Engine.nextRandom(4)) {
            case 0:
              dispatchFromLane(j, laneFirst, (byte) 0);
              break;
            case 1:
              dispatchFromLane(j, laneSecond, (byte) 0);
              break;
            case 2:
              dispatchFromLane(j, laneThird, (byte) 0);
              break;
            case 3:
              dispatchFromLane(j, laneFourth, (byte) 0);
          }
        }
        // The cooldown bar sits at the same spot as the HUD sprite at x 122 and uses tag 120. The
        // cooldown callback runs 40 times, one second apart, matching resetTimer(40).
        CooldownBar bar = new CooldownBar(this, Engine.scaleWidth(122.0F), Engine.scaleHeight(-189.0F), (byte) 120);

        bar.resetTimer(40.0F);
        addChildWithZ(bar, 100.0F, 120);
        bar.bindAction(
                RepeatAction.repeat(
                        Sequence.create(
                                Delay.create(1.0F),
                                CallbackAction.create(new SkillOneCooldownAction(this))),
                        40));

        slider.addEnergy(-50.0F);
        break;
      case 4:
        if (skillTwoUsed)
          return;
        if (slider.fillProgress < 40.0F)
          return;
        // Energy is only checked here; the 40-point cost and the cooldown are applied in onUp, and
        // only on a hit.
        ballReady = true;
        break;
      case 5:
        if (skillThreeUsed) {
          return;
        }
        if (slider.fillProgress < 30.0F) {
          return;
        }
        // touchX and touchY are raw screen values set in onDown, so the centre is subtracted to
        // place the panel in scene coordinates.
        dragging = true;
        hudPanel = new HudPanel(this);
        hudPanel.setPosition(touchX - Engine.centerX, touchY - Engine.centerY);
        addChild(hudPanel, 200.0F);
        break;
      case 6:
        if (skillFourUsed)
          return;
        if (slider.fillProgress < 20.0F)
          return;
        // The ray only arms here; onUp spends 20 energy and starts the 15 second cooldown when it
        // fires.
        rayReady = true;
        break;
    }
  }

  /**
   * Highlights every marker and places it on the slot at the same index; both vectors must be the
   * same size.
   */
  private void refreshSlots() {
    for (int i = 0; i < slotHolders.size(); i++) {
      ((TargetMarker) slotHolders.get(i)).setHighlight(true);
      ((TargetMarker) slotHolders.get(i)).placeAt(
              (SkillEffect) slotButtons.get(i));
    }
  }

  public final void setState(byte newState) {
    // Ignores a repeat of the current step. Any new step sets awaitingTutorialTap, which blocks
    // onDown and onMove until onUp accepts the step's tap.
    if (tutorialStep != newState) {
      tutorialStep = newState;
      awaitingTutorialTap = true;
      switch (tutorialStep) {
        // Steps 1 to 3 each add overlay markers tagged 80 (and 81 in step 3) plus a blinking hint;
        // onUp removes these by tag.
        case 1: {
          AnimationNode cNode0 = new AnimationNode(overlay);
          cNode0.setPosition(Engine.scaleWidth(122.0F), Engine.scaleHeight(-189.0F));
          cNode0.bindAction(FrameAction.create(1, -1));
          addChildWithZ(cNode0, 200.0F, 80);
          effectSprite = BitmapSprite.ofResource(87);
          effectSprite.setPosition(Engine.scaleWidth(172.0F), Engine.scaleHeight(-112.0F));
          effectSprite.bindAction(RepeatAction.forever(Sequence.create(
                  FadeOut.create(0.8F), FadeIn.create(0.8F))));
          addChild(effectSprite, 200.0F);
          break;
        }
        case 2: {
          AnimationNode cNode1 = new AnimationNode(overlay);
          cNode1.setPosition(Engine.scaleWidth(-280.0F), Engine.scaleHeight(-189.0F));
          cNode1.bindAction(FrameAction.create(1, -1));
          addChildWithZ(cNode1, 200.0F, 80);
          effectSprite = BitmapSprite.ofResource(214);
          effectSprite.setPosition(Engine.scaleWidth(-217.0F), Engine.scaleHeight(-127.0F));
          effectSprite.bindAction(RepeatAction.forever(Sequence.create(
                  FadeOut.create(0.8F), FadeIn.create(0.8F))));
          addChild(effectSprite, 200.0F);
          break;
        }
        case 3: {
          AnimationNode cNode2 = new AnimationNode(overlay);
          cNode2.setPosition(Engine.scaleWidth(-115.0F), Engine.scaleHeight(210.0F));
          cNode2.bindAction(FrameAction.create(1, -1));
          addChildWithZ(cNode2, 200.0F, 80);
          AnimationNode cNode3 = new AnimationNode(overlay);
          cNode3.setPosition(Engine.scaleWidth(182.0F), Engine.scaleHeight(220.0F));
          cNode3.bindAction(FrameAction.create(1, -1));
          addChildWithZ(cNode3, 200.0F, 81);
          effectSprite = BitmapSprite.ofResource(214);
          effectSprite.setPosition(Engine.scaleWidth(64.0F), Engine.scaleHeight(146.0F));
          effectSprite.bindAction(RepeatAction.forever(Sequence.create(
                  FadeOut.create(0.8F), FadeIn.create(0.8F))));
          addChild(effectSprite, 200.0F);
          break;
        }
        case 4: {
          // Step 4 ends the tutorial for good by clearing firstPlay, enabling the menu again and
          // saving.
          player.firstPlay = false;
          menuLayer.setInputEnabled(true);
          player.save();
          break;
        }
      }
    }
  }

  /**
   * waveLabel must already exist. Endless trace: 0.1 seconds of waiting, then 8 spawns 2.2 seconds
   * apart, and WaveSpawnAction runs at 17.7 seconds.
   */
  public final void advanceWave(int batchSize) {
    waveCount += 1;
    waveLabel.setText(waveCount);
    remainingAttacks -= 1;
    bindAction(
            Sequence.create(
                    Delay.create(waitDelay),
                    RepeatAction.repeat(
                            Sequence.create(
                                    CallbackAction.create(new WaveUnitSpawnAction(this)),
                                    Delay.create(spawnInterval)), batchSize),
                    CallbackAction.create(new WaveSpawnAction(this))));
  }

  @Override
  public final void draw(Canvas canvas) {
    canvas.save();
    // Children draw first, so the target oval appears on top. It is 200 by 120 scaled units,
    // centred on the touch point.
    super.draw(canvas);
    if (ballReady) {
      canvas.drawOval(new RectF(
              touchX - Engine.scaleWidth(100.0F), touchY - Engine.scaleHeight(60.0F),
              touchX + Engine.scaleWidth(100.0F), touchY + Engine.scaleHeight(60.0F)),
              overlayPaint);
    } else if (rayReady) {
      canvas.drawOval(new RectF(
              touchX - Engine.scaleWidth(100.0F), touchY - Engine.scaleHeight(60.0F),
              touchX + Engine.scaleWidth(100.0F), touchY + Engine.scaleHeight(60.0F)),
              overlayPaint);
    }
    canvas.restore();
  }

  public final void spawnDrop(Enemy enemy) {
    // Only the eight listed rolls create a tappable token: three give kind 1, two give kind 0, one
    // gives kind 2 and two give kind 3.
    switch (Engine.nextRandom(200)) {
      case 11:
        tokens.add(
                new RewardEffect(this, (byte) 1, enemy.reward, enemy));
        break;
      case 22:
        tokens.add(
                new RewardEffect(this, (byte) 1, enemy.reward, enemy));
        break;
      case 33:
        tokens.add(
                new RewardEffect(this, (byte) 1, enemy.reward, enemy));
        break;
      case 44:
        tokens.add(
                new RewardEffect(this, (byte) 0, enemy.reward, enemy));
        break;
      case 55:
        tokens.add(
                new RewardEffect(this, (byte) 0, enemy.reward, enemy));
        break;
      case 88:
        tokens.add(
                new RewardEffect(this, (byte) 2, enemy.reward, enemy));
        break;
      case 100:
        tokens.add(
                new RewardEffect(this, (byte) 3, enemy.reward, enemy));
        break;
      case 188:
        tokens.add(
                new RewardEffect(this, (byte) 3, enemy.reward, enemy));
        break;

    }
    // Every call also creates a kind 4 effect, which is not added to tokens, so onUp cannot
    // collect it.
    new RewardEffect(this, (byte) 4, enemy.reward, enemy);
  }

  public final void attachRecursive(SpriteNode n) {
    ActionManager.getInstance().resumeTargetTree(n);
    Iterator iterator = n.getChildren().iterator();
    while (iterator.hasNext()) {
      SpriteNode node = (SpriteNode) iterator.next();
      attachRecursive(node);
    }
  }

  /**
   * The Handler posts the ad runnables to the Android main looper. Afterwards input and all
   * actions are frozen, and the result scene goes on top with tag 1001.
   */
  public final void endLevel(boolean success) {
    Handler mHandler = new Handler(Looper.getMainLooper());
    mHandler.post(new ShowAdBannerRunnable(this));
    Log.e("广告5次显示", String.format("广告5次显示 : %d", player.adCount));
    // Trace from adCount 0: ends one to three raise it to 3; the fourth end shows an interstitial,
    // resets it to 0 and then increments it to 1. From then on every third end shows one.
    if (player.adCount >= 3) {
      mHandler.post(new ShowInterstitialRunnable(this));
      player.adCount = 0;
    }
    player.adCount++;
    player.save();
    TouchDispatcher.getInstance().removeListener(this);
    menuLayer.setInputEnabled(false);
    detachRecursive(this);
    if (success) {
      resultSoundStream = SoundManager.getInstance().playSound((short) 509);
    } else {
      resultSoundStream = SoundManager.getInstance().playSound((short) 491);
    }
    addChildWithZ(new LevelResultScene(this, success), 10000.0F, 1001);

  }

  @Override
  public final boolean onDown(MotionEvent event) {
    // Input is ignored only while the tutorial is active and its step awaits a tap, which is
    // when onUp drives the tutorial instead. Otherwise a tap within 38 scaled px of a HUD point
    // activates that skill index.
    if (!(player.firstPlay & awaitingTutorialTap)) {
      // Skill points are compared in centre-relative coordinates, while touchX and touchY keep the
      // raw values for draw and the drag panel.
      float mX = event.getX() - Engine.centerX;
      float mY = event.getY() - Engine.centerY;
      touchX = event.getX();
      touchY = event.getY();
      for (int btn = 0; btn < MapLayout.points.length; btn++) {
        if (Math.hypot(MapLayout.points[btn].x - mX, MapLayout.points[btn].y - mY) < 38.0F * Engine.scaleX) {
          activateSkill(btn);
          return true;
        }
      }
      return true;
    }
    return true;
  }

  @Override
  public final void onExit() {
    super.onExit();
    player.save();
    // Clears the image cache and releases the three animation buffers and music player 487 when
    // the scene leaves.
    ImageCache.clearAll();
    defenseSprite.recycleBuffers();
    attackSprite.recycleBuffers();
    hintSprite.recycleBuffers();
    MusicManager.getInstance().releasePlayer(Short.valueOf((short) 487));
  }

  /**
   * Compares by identity, in lane order, and returns null for an enemy in none of the lanes.
   */
  public final Vector findLane(Enemy unit) {
    int i = 0;
    for (i = 0; i < laneFirst.size(); i++)
      if (laneFirst.get(i) == unit)
        return laneFirst;
    for (i = 0; i < laneSecond.size(); i++)
      if (laneSecond.get(i) == unit)
        return laneSecond;
    for (i = 0; i < laneThird.size(); i++)
      if (laneThird.get(i) == unit)
        return laneThird;
    for (i = 0; i < laneFourth.size(); i++)
      if (laneFourth.get(i) == unit)
        return laneFourth;
    return null;
  }

  public final void refreshLabel(byte type) {
    // Types 3 and 4 both refresh the gold label; any other value does nothing.
    switch (type) {
      case 0:
        magicLabel.setText(player.magicCount);
        break;
      case 1:
        healLabel.setText(player.healCount);
        break;
      case 2:
        cooldownLabel.setText(player.cooldownCount);
        break;
      case 3:
        goldLabel.setText(player.money);
        break;
      case 4:
        goldLabel.setText(player.money);
        break;
    }
  }

  /**
   * On a change to true it adds a SlideInMenu with tag 333; on a change back it removes that tag.
   */
  public final void setHealthWarning(boolean enabled) {
    if (healthWarning != enabled) {
      healthWarning = enabled;
      if (healthWarning)
        addChildWithZ(new SlideInMenu(this, true), 1000.0F, 333);
      else {
        removeChildByTag(333, true);
      }
    }
  }

  @Override
  public final boolean onBackPressed() {
    // Toggles between the pause and resume paths that pauseLevel and resumeLevel also take, then
    // returns the superclass result either way.
    if (!paused) {
      TouchDispatcher.getInstance().removeListener(this);
      SoundManager.getInstance().pauseAll();
      menuLayer.setInputEnabled(false);
      detachRecursive(this);
      paused = true;
      addChildWithZ(new MenuScene(this), 10000.0F, 1001);
    } else {
      if (SoundManager.getInstance().isEnabled()) {
        SoundManager.getInstance().resumeAll();
      }
      attachRecursive(this);
      registerInput();
      menuLayer.setInputEnabled(true);
      paused = false;
      removeChildByTag(1001, true);
    }
    return super.onBackPressed();
  }

  @Override
  public final boolean onMove(MotionEvent event) {
    if (!(player.firstPlay & awaitingTutorialTap)) {
      // While a ball or ray is armed, raw coordinates are kept for draw. Dragging then overwrites
      // them with centre-relative values for the panel.
      if ((ballReady) || (rayReady)) {
        touchX = event.getX();
        touchY = event.getY();
      }
      if (dragging) {
        touchX = (event.getX() - Engine.centerX);
        touchY = (event.getY() - Engine.centerY);
        hudPanel.setPosition(touchX, touchY);
      }
      return true;
    }
    return true;
  }

  public final void setEnergyWarning(boolean enabled) {
    if (energyWarning != enabled) {
      energyWarning = enabled;
      if (energyWarning)
        addChildWithZ(new SlideInMenu(this, false), 1000.0F, 334);
      else
        removeChildByTag(334, true);
    }
  }

  /**
   * Uses non-short-circuit &, so every size is read; true only with all lanes empty and
   * waveFinished set.
   */
  public final boolean isCleared() {
    return ((laneFirst.size() <= 0 & laneSecond.size() <= 0
            & laneThird.size() <= 0 & laneFourth.size() <= 0 & waveFinished)
    );
  }

  @Override
  public final boolean onUp(MotionEvent event) {
    float mX = event.getX() - Engine.centerX;
    float mY = event.getY() - Engine.centerY;

    //玩家第一次玩不执行以下
    if (player.firstPlay) {

      switch (tutorialStep) {
        case 0:
          int lane = 0;
          for (lane = 0; lane < 4; lane++) {
            // The hit centre is 40 scaled units above the slot's y, with a 70-unit radius. A slot
            // at y 100 (scale 1) is hit exactly by a tap at y 60.
            if (Math.hypot(MapLayout.layers[zone][lane][0] - mX, MapLayout.layers[zone][lane][1] - mY
                    - Engine.scaleWidth(40.0F)) < Engine.scaleX * 70.0F) {
              useSlot((SkillEffect) slotButtons.get(lane), lane);
              // Removes the four lane markers onEnter added with tags 80 to 83; the next step is
              // left to TutorialStepOneAction after 3 seconds.
              for (int tag = 80; tag <= 83; tag++) {
                removeChildByTag(tag, true);
              }
              removeChild(effectSprite, true);
              awaitingTutorialTap = false;
              bindAction(Sequence.create(Delay.create(3.0F), CallbackAction.create(
                      new TutorialStepOneAction(this))));
              return true;
            }
          }
          break;
        case 1:
          // Point 3 triggers the thunder skill. The tutorial advances even if activateSkill
          // returns early for lack of energy.
          if (Math.hypot(MapLayout.points[3].x - mX, MapLayout.points[3].y - mY) < 38.0F * Engine.scaleX) {
            activateSkill(3);
            removeChildByTag(80, true);
            removeChild(effectSprite, true);
            awaitingTutorialTap = false;
            bindAction(Sequence.create(Delay.create(3.0F), CallbackAction.create(new TutorialStepTwoAction(this))));
            return true;
          }
          break;
        case 2:
          if (Math.hypot(MapLayout.points[0].x - mX, MapLayout.points[0].y - mY) < 38.0F * Engine.scaleX) {
            activateSkill(0);
            removeChildByTag(80, true);
            removeChild(effectSprite, true);
            awaitingTutorialTap = false;
            bindAction(
                    Sequence.create(
                            Delay.create(3.0F),
                            CallbackAction.create(new TutorialStepThreeAction(this))));
            return true;
          }
          break;
        case 3:
          // The two selector arrows are checked with a 20-unit radius; either one moves the
          // planner and jumps straight to step 4 without a delay.
          if (Math.hypot(mX - Engine.scaleWidth(-115.0F), mY - Engine.scaleHeight(210.0F)) < Engine.scaleX * 20.0F) {
            attackPlanner.move(true);
            removeChild(effectSprite, true);
            removeChildByTag(80, true);
            removeChildByTag(81, true);
            setState((byte) 4);
            return true;
          }
          if (Math.hypot(mX - Engine.scaleWidth(182.0F), mY - Engine.scaleHeight(210.0F)) < Engine.scaleX * 20.0F) {
            attackPlanner.move(false);
            removeChild(effectSprite, true);
            removeChildByTag(80, true);
            removeChildByTag(81, true);
            setState((byte) 4);
            return true;
          }
          break;
      }
      return super.onUp(event);
    }

    // Slot taps are checked before armed skills, so tapping a slot while a skill is armed buys
    // from the slot and leaves the skill armed.
    for (int lane = 0; lane < 4; lane++) {
      if (Math.hypot(MapLayout.layers[zone][lane][0] - mX, MapLayout.layers[zone][lane][1] - mY
              - Engine.scaleWidth(40.0F)) < Engine.scaleX * 70.0F) {
        useSlot((SkillEffect) slotButtons.get(lane), lane);
        return true;
      }
    }

    if (ballReady) {
      ballReady = false;
      boolean hit = false;
      // The tap's y picks a lane band, assuming lane y values rise from lane 0 to 3: between lanes
      // 2 and 3 targets laneFourth, and the first band reaches 90 scaled units above lane 0.
      if ((mY <= MapLayout.layers[zone][3][1]) && (mY > MapLayout.layers[zone][2][1])) {
        for (int i = 0; i < laneFourth.size(); i++)
          if (!((Enemy) laneFourth.get(i)).isDead()) {
            // Only the first living enemy within 75 scaled units horizontally is hit; the loop
            // breaks after it.
            if (Math.abs(((Enemy) laneFourth.get(i)).getX() - mX) < Engine.scaleX * 75.0F) {
              hit = true;
              ((Enemy) laneFourth.get(i)).addChildKeepState(
                      new ProjectileEffect(attackSprite, (byte) 1, this));
              break;
            }
          }
      } else if ((mY <= MapLayout.layers[zone][2][1]) &&
              (mY > MapLayout.layers[zone][1][1])) {
        for (int i = 0; i < laneThird.size(); i++)
          if (!((Enemy) laneThird.get(i)).isDead()) {
            if (Math.abs(((Enemy) laneThird.get(i)).getX() - mX) < Engine.scaleX * 75.0F) {
              hit = true;
              ((Enemy) laneThird.get(i)).addChildKeepState(
                      new ProjectileEffect(attackSprite, (byte) 1, this));
              break;
            }
          }
      } else if ((mY <= MapLayout.layers[zone][1][1]) &&
              (mY > MapLayout.layers[zone][0][1])) {
        for (int i = 0; i < laneSecond.size(); i++)
          if (!((Enemy) laneSecond.get(i)).isDead()) {
            if (Math.abs(((Enemy) laneSecond.get(i)).getX() - mX) < Engine.scaleX * 75.0F) {
              hit = true;
              ((Enemy) laneSecond.get(i)).addChildKeepState(
                      new ProjectileEffect(attackSprite, (byte) 1, this));
              break;
            }
          }
      } else if ((mY <= MapLayout.layers[zone][0][1])
              & (mY > MapLayout.layers[zone][0][1] - Engine.scaleHeight(90.0F))) {
        for (int i = 0; i < laneFirst.size(); i++)
          if (!((Enemy) laneFirst.get(i)).isDead()) {
            if (Math.abs(((Enemy) laneFirst.get(i)).getX() - mX) < Engine.scaleX * 75.0F) {
              hit = true;
              ((Enemy) laneFirst.get(i)).addChildKeepState(
                      new ProjectileEffect(attackSprite, (byte) 1, this));
              break;
            }
          }
      }
      // The skill is disarmed on every release, but energy, the lock and the 30 second cooldown
      // (tag 121) apply only on a hit.
      if (hit) {
        skillTwoUsed = true;
        slider.addEnergy(-40.0F);

        CooldownBar bar = new CooldownBar(this, Engine.scaleWidth(210.0F), Engine.scaleHeight(-189.0F), (byte) 121);

        bar.resetTimer(30.0F);
        addChildWithZ(bar, 100.0F, 121);
        bar.bindAction(
                RepeatAction.repeat(
                        Sequence.create(
                                Delay.create(1.0F),
                                CallbackAction.create(new SkillTwoCooldownAction(this))),
                        30));

      }
      return true;
    } else if (rayReady) {
      rayReady = false;
      // Built from the stored touch point minus the centre, so the row sits in scene coordinates.
      BoardRow row = new BoardRow(touchX - Engine.centerX, touchY - Engine.centerY, this);
      Sequence seq = Sequence.create(
              RepeatAction.repeat(
                      Sequence.create(
                              Delay.create(0.1F),
                              CallbackAction.create(new SetSlotsAction(this, row))),
                      (player.iceLevel + 3) * 10),
              CallbackAction.create(new ClearSlotsAction(this, row)));

      bindAction(seq);

      SoundManager.getInstance().playSound((short) 489);
      // The ray always pays its cost and starts its 15 second cooldown (tag 123), whether or not
      // any enemy is in range.
      skillFourUsed = true;
      slider.addEnergy(-20.0F);
      CooldownBar bar = new CooldownBar(this, Engine.scaleWidth(387.0F), Engine.scaleHeight(-189.0F), (byte) 123);
      bar.resetTimer(15.0F);
      addChildWithZ(bar, 100.0F, 123);
      bar.bindAction(
              RepeatAction.repeat(
                      Sequence.create(
                              Delay.create(1.0F),
                              CallbackAction.create(new BarTickAction(this))),
                      15));
      return true;
    } else if (dragging) {
      dragging = false;
      removeChild(hudPanel, true);
      // The single | evaluates every lane, so enemies in range in all four lanes get the shot
      // action; the extra false changes nothing.
      boolean dropped = (
              tryDropOnLane(laneFirst, mX, mY)
                      | false | tryDropOnLane(laneSecond, mX, mY)
                      | tryDropOnLane(laneThird, mX, mY)
                      | tryDropOnLane(laneFourth, mX, mY));
      if (dropped) {
        SoundManager.getInstance().playSound((short) 508);
        skillThreeUsed = true;
        slider.addEnergy(-30.0F);
        CooldownBar bar = new CooldownBar(this, Engine.scaleWidth(298.0F),
                Engine.scaleHeight(-189.0F), (byte) 122);
        bar.resetTimer(20.0F);
        addChildWithZ(bar, 100.0F, 122);
        bar.bindAction(
                RepeatAction.repeat(
                        Sequence.create(
                                Delay.create(1.0F),
                                CallbackAction.create(new CooldownTickAction(this))),
                        20));
      }
      return true;
    } else {
      // Only the first token within 30 scaled units is collected and removed, and the tap ends
      // there.
      for (int i = 0; i < tokens.size(); i++)
        if (Math.hypot(mX - ((RewardEffect) tokens.get(i)).getX(), mY - ((RewardEffect) tokens.get(i)).getY())
                <= Engine.scaleX * 30.0F) {
          ((RewardEffect) tokens.get(i)).collect();
          tokens.remove(i);
          return true;
        }
      if (Math.hypot(mX - Engine.scaleWidth(-115.0F), mY - Engine.scaleHeight(210.0F))
              < Engine.scaleX * 20.0F) {
        attackPlanner.move(true);
        return true;
      }
      if (Math.hypot(mX - Engine.scaleWidth(182.0F), mY - Engine.scaleHeight(210.0F))
              < Engine.scaleX * 20.0F) {
        attackPlanner.move(false);
        return true;
      }
    }
    return super.onUp(event);
  }

  @Override
  public final void onEnter() {
    super.onEnter();

    // On the entry right after construction, the listener is set on each achievement. Later
    // entries pause the whole tree first and then apply any pending reload or slot-kind change.
    if (this.initialized) {
      Achievement[] achievements = player.achievements;
      AchievementUnlockAction unlockAction = new AchievementUnlockAction(this);
      for (Achievement achievement : achievements) {
        achievement.setListener(unlockAction);
      }
    } else {
      detachRecursive(this);
      if (reloadPending) {
        player = GameData.loadInstance();
        refreshAllLabels();
        reloadPending = false;
        for (int i = 0; i < slotButtons.size(); i++) {
          ((SkillEffect) slotButtons.get(i)).updateStats();
        }
      }
      // A changed upgrade choice rebuilds every slot's kind and stats, moves the markers back onto
      // the slots, and records the new mode so the rebuild runs once.
      if (savedMode != UpgradeScene.choice) {
        for (int i = 0; i < slotButtons.size(); i++) {
          ((SkillEffect) slotButtons.get(i)).setKind(UpgradeScene.choice);
          ((SkillEffect) slotButtons.get(i)).updateStats();
        }
        refreshSlots();
        savedMode = UpgradeScene.choice;
      }
    }

    //玩家第一次玩显示
    if (player.firstPlay) {
      overlay = AnimationData.getInstance((short) 485);
      // Buffers are prepared at the current scale before any AnimationNode uses the overlay in
      // this method or in setState.
      overlay.prepareBuffers(Engine.scaleX, Engine.scaleY);
      menuLayer.setInputEnabled(false);

      // Tutorial markers always use zone 0's lane positions, one per lane, tagged 80 upward so
      // onUp can remove them by tag.
      for (int i = 0; i < MapLayout.layers[0].length; i++) {
        AnimationNode cNode0 = new AnimationNode(overlay);
        cNode0.bindAction(FrameAction.create(1, -1));
        cNode0.setPosition(MapLayout.layers[0][i][0],
                MapLayout.layers[0][i][1] - Engine.scaleHeight(30.0F));
        addChildWithZ(cNode0, 200.0F, i + 80);
      }
      effectSprite = BitmapSprite.ofResource(88);
      effectSprite.bindAction(RepeatAction.forever(Sequence.create(
              FadeOut.create(0.8F),
              FadeIn.create(0.8F))));
      effectSprite.setPosition(Engine.scaleWidth(-139.0F), Engine.scaleHeight(31.0F));
      addChild(effectSprite, 200.0F);
      // Set directly rather than through setState, so awaitingTutorialTap keeps the true value the
      // constructor gave it.
      tutorialStep = 0;
    }
  }

  public final void spawnRandomEnemy() {
    // Picks a random lane; the child z of 46 to 49 follows the lane index.
    switch (Engine.nextRandom(4)) {
      case 0:
        spawnRandomUnit(0, laneFirst, 46);
        break;
      case 1:
        spawnRandomUnit(1, laneSecond, 47);
        break;
      case 2:
        spawnRandomUnit(2, laneThird, 48);
        break;
      case 3:
        spawnRandomUnit(3, laneFourth, 49);
    }
  }

  @Override
  public final void update() {
    super.update();
    // Each call pauses all music, then fetches player 487, attaches a LoopSoundOwner and prepares
    // it again.
    MusicManager.getInstance().pauseAll();
    Sound music = MusicManager.getInstance().getPlayer(Short.valueOf((short) 487), GameView.getInstance().getActivity(), 487);
    music.setOwner(new LoopSoundOwner(this));
    music.prepare();
  }

  /**
   * Adds to levelBonus without saving it.
   */
  public final void addScore(int bonus) {
    levelBonus += bonus;
  }

  public final void sendRandomUnit() {
    // Same random lane choice as spawnRandomEnemy, but spawns through spawnEnemy, which gives a
    // fixed type with level-scaled health.
    switch (Engine.nextRandom(4)) {
      case 0:
        spawnEnemy(0, laneFirst, 46);
        break;
      case 1:
        spawnEnemy(1, laneSecond, 47);
        break;
      case 2:
        spawnEnemy(2, laneThird, 48);
        break;
      case 3:
        spawnEnemy(3, laneFourth, 49);
    }
  }

  /**
   * Pauses like onBackPressed, unregistering the touch listener that the constructor registered.
   */
  public final void pauseLevel() {
    // The paused guard makes repeated calls add only one MenuScene under tag 1001.
    if (!paused) {
      TouchDispatcher.getInstance().removeListener(this);
      SoundManager.getInstance().pauseAll();
      menuLayer.setInputEnabled(false);
      detachRecursive(this);
      paused = true;
      addChildWithZ(new MenuScene(this), 10000.0F, 1001);

    }
  }

  /**
   * Freezes sound, input and actions before handing control to BonusCardScene.
   */
  public final void exitLevel() {
    // Unlike pauseLevel, this leaves paused false and menu input enabled.
    TouchDispatcher.getInstance().removeListener(this);
    SoundManager.getInstance().pauseAll();
    detachRecursive(this);
    new BonusCardScene(this);

  }

  public final void resumeLevel() {
    // Does nothing unless paused. Sound resumes only when enabled; input comes back through
    // registerInput, and the pause menu is removed by tag 1001.
    if (paused) {
      if (SoundManager.getInstance().isEnabled()) {
        SoundManager.getInstance().resumeAll();
      }
      attachRecursive(this);
      registerInput();
      menuLayer.setInputEnabled(true);
      paused = false;
      removeChildByTag(1001, true);
    }
  }

  /**
   * Rewrites all five counters from player, which keeps them in step after GameData is reloaded.
   */
  public final void refreshAllLabels() {
    cooldownLabel.setText(player.cooldownCount);
    healLabel.setText(player.healCount);
    magicLabel.setText(player.magicCount);
    goldLabel.setText(player.money);
    ammoLabel.setText(player.gems);
  }

  public final void showShopDialog() {
    // The shop runnable is posted to the Android main looper rather than run directly.
    new Handler(Looper.getMainLooper()).post(new ShopDialogRunnable(this));
  }
}
