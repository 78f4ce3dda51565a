/*
 * Builds a cross of nine attack-sprite animation nodes centred on (posX, posY) and attaches itself
 * to the scene at z-order 20. Five nodes sit on the horizontal axis at 0, ±135 and ±175, and four
 * on the vertical axis at ±88 and ±155. Each node is first bound to frame animation 3 once.
 * playAll, called afterwards, plays a sound and starts frame animation 4 on every child; the last
 * child also carries a BoardRowEnd callback, so the row removes itself from the scene once that
 * child's sequence completes.
 */
package game.enemy;

import hll.dgs.game.LevelScene;
import valritia.resource.Engine;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.AnimationNode;
import valritia.yk.animation.FrameAction;
import valritia.yk.animation.SpriteNode;
import valritia.yk.action.instant.CallbackAction;
import sound.SoundManager;

public final class BoardRow extends SpriteNode {
    //水平坐标
    public float posX;
    //垂直坐标
    public float posY;
    
    /**
     * Package-private so BoardRowEnd can reach the scene and remove the row from it.
     */
    LevelScene scene;

    public BoardRow(float f, float f1, LevelScene lScene) {
        posX = f;
        posY = f1;
        scene = lScene;
        // The row is positioned before any child is added; the offsets given to the children below
        // are relative to this node.
        setPosition(posX, posY);
        AnimationNode node = new AnimationNode(scene.attackSprite);
        node.setPosition(Engine.scaleWidth(175), 0);
        node.bindAction(Sequence.create(FrameAction.create(3, 0)));
        addChildKeepState(node);
        AnimationNode node1 = new AnimationNode(scene.attackSprite);
        node1.setPosition(Engine.scaleWidth(-175), 0);
        node1.bindAction(Sequence.create(FrameAction.create(3, 0)));
        addChildKeepState(node1);
        AnimationNode node2 = new AnimationNode(scene.attackSprite);
        node2.setPosition(Engine.scaleWidth(135), 0);
        node2.bindAction(Sequence.create(FrameAction.create(3, 0)));
        addChildKeepState(node2);
        AnimationNode node3 = new AnimationNode(scene.attackSprite);
        node3.setPosition(Engine.scaleWidth(-135), 0);
        node3.bindAction(Sequence.create(FrameAction.create(3, 0)));
        addChildKeepState(node3);
        AnimationNode node4 = new AnimationNode(scene.attackSprite);
        node4.setPosition(0, 0);
        node4.bindAction(Sequence.create(FrameAction.create(3, 0)));
        addChildKeepState(node4);
        AnimationNode node5 = new AnimationNode(scene.attackSprite);
        node5.setPosition(0, Engine.scaleWidth(-155));
        node5.bindAction(Sequence.create(FrameAction.create(3, 0)));
        addChildKeepState(node5);
        AnimationNode node6 = new AnimationNode(scene.attackSprite);
        node6.setPosition(0, Engine.scaleWidth(155));
        node6.bindAction(Sequence.create(FrameAction.create(3, 0)));
        addChildKeepState(node6);
        AnimationNode node7 = new AnimationNode(scene.attackSprite);
        node7.setPosition(0, Engine.scaleWidth(-88));
        node7.bindAction(Sequence.create(FrameAction.create(3, 0)));
        addChildKeepState(node7);
        AnimationNode node8 = new AnimationNode(scene.attackSprite);
        node8.setPosition(0, Engine.scaleWidth(88));
        node8.bindAction(Sequence.create(FrameAction.create(3, 0)));
        addChildKeepState(node8);
        scene.addChild(this, 20.0F);
    }
    
    public final void playAll() {
        SoundManager.getInstance().playSound((short) 488);
        // The loop bound is re-read on each pass. With the nine children the constructor adds,
        // child index 8 gets the callback sequence, and every child, that one included, also gets
        // animation 4 through scheduleUpdate.
        for (int i = 0; i < getChildren().size(); i++) {
            // the last child removes the whole row when its animation ends
            if(i==getChildren().size()-1){
                ((SpriteNode)getChildren().get(i)).bindAction(Sequence.create(FrameAction.create(4, 0), CallbackAction.create(new BoardRowEnd(this))));
            }
            ((SpriteNode)getChildren().get(i)).scheduleUpdate(FrameAction.create(4, 0));
        }
    }

}
