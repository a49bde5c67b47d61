-- 题库 driverinfo.db：构建时执行 sqlite3 target/generated-res/raw/driverinfo.db < src/main/sql/driverinfo.sql，
-- 生成的文件作为 R.raw.driverinfo 打包，DBSerVice 把它复制到 databases/driverinfo.db，应用用 xUtils 读写。
-- 表名、列名与 drivinglicense.data 中的实体一致；实体里没有的列（type_main、type_4、maintype、typeid）是查询条件用的。
-- 数据是能跑通各个功能的最简示例题，全部由下面的 SQL 生成。
-- 驾照类型 N：1 小车，2 货车，3 客车，4 摩托车；带 N 的列只记该类型的进度。

PRAGMA user_version = 1;

-- 题目（Subject）
-- type_main：题目所属驾照类型，如 '123'，按 LIKE '%N%' 匹配；type_1：所属章节 id；
-- type_2：1 有图片（img 为 drawable 名）；type_3：1 判断题，2 单选题；
-- result：正确选项 1..4 对应 A..D，判断题 1 为“对”（A），2 为“错”（B）；
-- type_4：专项练习代码，逗号隔开，按 LIKE '%code%' 匹配。
CREATE TABLE jkkmy_subject (
	id INTEGER PRIMARY KEY AUTOINCREMENT,
	question TEXT,
	img TEXT,
	answer_a TEXT,
	answer_b TEXT,
	answer_c TEXT,
	answer_d TEXT,
	result INTEGER DEFAULT 0,
	"explain" TEXT,
	type_1 INTEGER DEFAULT 0,
	type_2 INTEGER DEFAULT 0,
	type_3 INTEGER DEFAULT 0,
	type_4 TEXT,
	type_main TEXT,
	c_status1 INTEGER DEFAULT 0, y_num1 INTEGER DEFAULT 0, w_num1 INTEGER DEFAULT 0, w_status1 INTEGER DEFAULT 0,
	status1 INTEGER DEFAULT 0, c_time1 INTEGER DEFAULT 0, w_time1 INTEGER DEFAULT 0,
	c_status2 INTEGER DEFAULT 0, y_num2 INTEGER DEFAULT 0, w_num2 INTEGER DEFAULT 0, w_status2 INTEGER DEFAULT 0,
	status2 INTEGER DEFAULT 0, c_time2 INTEGER DEFAULT 0, w_time2 INTEGER DEFAULT 0,
	c_status3 INTEGER DEFAULT 0, y_num3 INTEGER DEFAULT 0, w_num3 INTEGER DEFAULT 0, w_status3 INTEGER DEFAULT 0,
	status3 INTEGER DEFAULT 0, c_time3 INTEGER DEFAULT 0, w_time3 INTEGER DEFAULT 0,
	c_status4 INTEGER DEFAULT 0, y_num4 INTEGER DEFAULT 0, w_num4 INTEGER DEFAULT 0, w_status4 INTEGER DEFAULT 0,
	status4 INTEGER DEFAULT 0, c_time4 INTEGER DEFAULT 0, w_time4 INTEGER DEFAULT 0
);

-- 章节（SubjectType），maintype 为章节所属驾照类型，按 LIKE '%N%' 匹配
CREATE TABLE jkkmy_subject_type (
	id INTEGER PRIMARY KEY AUTOINCREMENT,
	name TEXT,
	maintype TEXT,
	num INTEGER DEFAULT 0,
	w_num1 INTEGER DEFAULT 0, c_num1 INTEGER DEFAULT 0, no_num1 INTEGER DEFAULT 0, current_id1 INTEGER DEFAULT 0,
	w_num2 INTEGER DEFAULT 0, c_num2 INTEGER DEFAULT 0, no_num2 INTEGER DEFAULT 0, current_id2 INTEGER DEFAULT 0,
	w_num3 INTEGER DEFAULT 0, c_num3 INTEGER DEFAULT 0, no_num3 INTEGER DEFAULT 0, current_id3 INTEGER DEFAULT 0,
	w_num4 INTEGER DEFAULT 0, c_num4 INTEGER DEFAULT 0, no_num4 INTEGER DEFAULT 0, current_id4 INTEGER DEFAULT 0
);

-- 专项练习（SubjectTypeMore）：id 1、2 是专项页的两个固定按钮，id 从 3 起排在表格里
CREATE TABLE jkkmy_subject_type_more (
	id INTEGER PRIMARY KEY AUTOINCREMENT,
	name TEXT,
	code TEXT,
	maintype TEXT,
	num1 INTEGER DEFAULT 0, num2 INTEGER DEFAULT 0, num3 INTEGER DEFAULT 0, num4 INTEGER DEFAULT 0,
	current_id1 INTEGER DEFAULT 0, current_id2 INTEGER DEFAULT 0, current_id3 INTEGER DEFAULT 0, current_id4 INTEGER DEFAULT 0
);

-- 图解类别（ImageType）与图解（ImageRecord，typeid 为类别 id）
CREATE TABLE jkkmy_img_type (
	id INTEGER PRIMARY KEY AUTOINCREMENT,
	name TEXT,
	num INTEGER DEFAULT 0,
	img01 TEXT,
	img02 TEXT,
	img03 TEXT,
	img04 TEXT
);

CREATE TABLE jkkmy_img_record (
	typeid INTEGER DEFAULT 0,
	name TEXT,
	img TEXT
);

-- 考试成绩（ScoreInfo），开始时为空
CREATE TABLE scoreinfo (
	id INTEGER PRIMARY KEY AUTOINCREMENT,
	createtime TEXT,
	maintype INTEGER DEFAULT 0,
	subjectnum INTEGER DEFAULT 0,
	status INTEGER DEFAULT 0,
	y_num INTEGER DEFAULT 0,
	w_num INTEGER DEFAULT 0,
	score INTEGER DEFAULT 0,
	usetime TEXT
);

BEGIN;

INSERT INTO jkkmy_subject_type (id, name, maintype) VALUES
	(1, '道路交通安全法律、法规和规章', '1234'),
	(2, '交通信号', '1234'),
	(3, '安全行车、文明驾驶基础知识', '123'),
	(4, '机动车驾驶操作相关基础知识', '123'),
	(5, '货车、客车驾驶知识', '23'),
	(6, '摩托车驾驶知识', '4');

INSERT INTO jkkmy_subject_type_more (id, name, code, maintype) VALUES
	(1, '判断题', 'pd', '1234'),
	(2, '单选题', 'dx', '1234'),
	(3, '图片题', 'tp', '1234'),
	(4, '文字题', 'wz', '1234'),
	(5, '速度题', 'sd', '1234'),
	(6, '距离题', 'jl', '1234'),
	(7, '罚款题', 'fk', '1234'),
	(8, '扣分题', 'kf', '1234'),
	(9, '标志题', 'bz', '1234');

-- 250 道题：第 1-30 题属章节 1，31-60 章节 2，61-100 章节 3，101-140 章节 4，141-160 章节 5，161-250 章节 6；
-- 题目的 type_main 取所属章节的 maintype。每 3 题中第 3 题是判断题，其余是单选题；
-- 序号除以 25 余 7 的题带图片（q_img1..q_img6）。
WITH RECURSIVE seq(n) AS (
	SELECT 1 UNION ALL SELECT n + 1 FROM seq WHERE n < 250
),
q AS (
	SELECT n,
		CASE WHEN n <= 30 THEN 1 WHEN n <= 60 THEN 2 WHEN n <= 100 THEN 3
			WHEN n <= 140 THEN 4 WHEN n <= 160 THEN 5 ELSE 6 END AS chapter,
		CASE WHEN n % 3 = 0 THEN 1 ELSE 2 END AS kind,
		CASE WHEN n % 3 = 0 THEN 1 + (n / 3) % 2 ELSE 1 + n % 4 END AS answer,
		CASE WHEN n % 25 = 7 THEN 1 ELSE 0 END AS picture
	FROM seq
)
INSERT INTO jkkmy_subject (id, question, img, answer_a, answer_b, answer_c, answer_d, result, "explain",
	type_1, type_2, type_3, type_4, type_main)
SELECT q.n,
	CASE WHEN q.kind = 1
		THEN '第' || q.n || '题：' || CASE WHEN q.picture = 1 THEN '如图所示，' ELSE '' END
			|| '这是一道判断题，本题的说法' || CASE WHEN q.answer = 1 THEN '正确' ELSE '错误' END || '。'
		ELSE '第' || q.n || '题：' || CASE WHEN q.picture = 1 THEN '如图所示，' ELSE '' END
			|| '这是一道单选题，下列哪一项是正确答案？'
	END,
	CASE WHEN q.picture = 1 THEN 'q_img' || ((q.n / 25) % 6 + 1) ELSE '' END,
	CASE WHEN q.kind = 1 THEN '对' ELSE '选项一' END,
	CASE WHEN q.kind = 1 THEN '错' ELSE '选项二' END,
	CASE WHEN q.kind = 1 THEN '' ELSE '选项三' END,
	CASE WHEN q.kind = 1 THEN '' ELSE '选项四' END,
	q.answer,
	CASE WHEN q.kind = 1 THEN '本题答案为“' || substr('对错', q.answer, 1) || '”。'
		ELSE '本题答案为' || substr('ABCD', q.answer, 1) || '。' END,
	q.chapter,
	q.picture,
	q.kind,
	CASE WHEN q.kind = 1 THEN 'pd' ELSE 'dx' END
		|| CASE WHEN q.picture = 1 THEN ',tp' ELSE ',wz' END
		|| ',' || substr('sdjlfkkfbz', 1 + 2 * (q.n % 5), 2),
	t.maintype
FROM q JOIN jkkmy_subject_type t ON t.id = q.chapter;

-- 章节题数：num 为题数，no_numN 为类型 N 的未做题数（开始时全部未做），其余计数为 0
UPDATE jkkmy_subject_type SET
	num = (SELECT COUNT(*) FROM jkkmy_subject s WHERE s.type_1 = jkkmy_subject_type.id),
	no_num1 = (SELECT COUNT(*) FROM jkkmy_subject s WHERE s.type_1 = jkkmy_subject_type.id AND s.type_main LIKE '%1%'),
	no_num2 = (SELECT COUNT(*) FROM jkkmy_subject s WHERE s.type_1 = jkkmy_subject_type.id AND s.type_main LIKE '%2%'),
	no_num3 = (SELECT COUNT(*) FROM jkkmy_subject s WHERE s.type_1 = jkkmy_subject_type.id AND s.type_main LIKE '%3%'),
	no_num4 = (SELECT COUNT(*) FROM jkkmy_subject s WHERE s.type_1 = jkkmy_subject_type.id AND s.type_main LIKE '%4%');

-- 专项题数：numN 为类型 N 中 type_4 含该代码的题数
UPDATE jkkmy_subject_type_more SET
	num1 = (SELECT COUNT(*) FROM jkkmy_subject s WHERE s.type_main LIKE '%1%' AND s.type_4 LIKE '%' || jkkmy_subject_type_more.code || '%'),
	num2 = (SELECT COUNT(*) FROM jkkmy_subject s WHERE s.type_main LIKE '%2%' AND s.type_4 LIKE '%' || jkkmy_subject_type_more.code || '%'),
	num3 = (SELECT COUNT(*) FROM jkkmy_subject s WHERE s.type_main LIKE '%3%' AND s.type_4 LIKE '%' || jkkmy_subject_type_more.code || '%'),
	num4 = (SELECT COUNT(*) FROM jkkmy_subject s WHERE s.type_main LIKE '%4%' AND s.type_4 LIKE '%' || jkkmy_subject_type_more.code || '%');

INSERT INTO jkkmy_img_type (id, name) VALUES
	(1, '警告标志'),
	(2, '禁令标志'),
	(3, '交警手势');

-- 图解：类别 1 有 6 张（tj1_01..tj1_06），类别 2 有 5 张，类别 3 有 4 张
WITH RECURSIVE seq(n) AS (
	SELECT 1 UNION ALL SELECT n + 1 FROM seq WHERE n < 6
)
INSERT INTO jkkmy_img_record (typeid, name, img)
SELECT t.id, t.name || n, 'tj' || t.id || '_0' || n
FROM jkkmy_img_type t JOIN seq ON seq.n <= 7 - t.id
ORDER BY t.id, n;

-- 类别的图片数和前四张图
UPDATE jkkmy_img_type SET
	num = (SELECT COUNT(*) FROM jkkmy_img_record r WHERE r.typeid = jkkmy_img_type.id),
	img01 = (SELECT r.img FROM jkkmy_img_record r WHERE r.typeid = jkkmy_img_type.id ORDER BY r.rowid LIMIT 1 OFFSET 0),
	img02 = (SELECT r.img FROM jkkmy_img_record r WHERE r.typeid = jkkmy_img_type.id ORDER BY r.rowid LIMIT 1 OFFSET 1),
	img03 = (SELECT r.img FROM jkkmy_img_record r WHERE r.typeid = jkkmy_img_type.id ORDER BY r.rowid LIMIT 1 OFFSET 2),
	img04 = (SELECT r.img FROM jkkmy_img_record r WHERE r.typeid = jkkmy_img_type.id ORDER BY r.rowid LIMIT 1 OFFSET 3);

COMMIT;
