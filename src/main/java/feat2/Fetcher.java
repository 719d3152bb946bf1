package feat2;

/**
 * ユーザー入力を受けて、表示に必要な情報を準備して表示データスロットに格納する処理を担う。
 *
 */
public interface Fetcher extends Action{
	
}
