package feat2;

/**
 * ユーザー入力を処理し登録・更新・削除のオペレーションを行うコマンド用インタフェース。
 *
 */
public interface Effector extends Action{

}
