-- Stand-in for the table of the CM SMS database that QyCMSender inserts each message into
-- (settings CM.*, table CM.table.name); this machine's MariaDB, database test, stands in for it.
create table if not exists sms_send (
    SM_ID varchar(32),
    SRC_ID varchar(32),
    MOBILES varchar(1000),
    CONTENT varchar(1000),
    SEND_TIME varchar(20)
) default charset=utf8mb4
