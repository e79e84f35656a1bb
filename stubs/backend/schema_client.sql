-- Part of the backend stand-in for the app's PHP server: the Client group's additions to the schema.

-- photos attached to a Q&A post (QnaIns sends them as A_bd_img[]); img is the stored "upload/NAME"
CREATE TABLE qna_img (
    qna_img_uid INT AUTO_INCREMENT PRIMARY KEY,
    qna_uid     INT NOT NULL,
    img         VARCHAR(200) NOT NULL,
    sort_no     INT DEFAULT 0
);
